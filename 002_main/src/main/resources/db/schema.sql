-- Database of the 002 management program (card-centred "jpayment" schema), plainest working form.
-- Load into an empty database:  mariadb -h127.0.0.1 -P3399 -uroot otot002 < 002_main/src/main/resources/db/schema.sql
-- or let the program do it:      java ... main.Main createdb      (see README)
-- Money is kept in cents (int). Staff are users with security_group_id >= 10.
SET SESSION sql_mode = 'NO_ENGINE_SUBSTITUTION';
SET NAMES utf8mb4;

CREATE TABLE users (
  id int(11) unsigned NOT NULL AUTO_INCREMENT,
  fname varchar(255) NOT NULL DEFAULT '',
  lname varchar(255) NOT NULL DEFAULT '',
  passport varchar(255) NOT NULL DEFAULT '',
  tel varchar(255) NOT NULL DEFAULT '',
  pel varchar(255) NOT NULL DEFAULT '',
  email varchar(255) NOT NULL DEFAULT '',
  city varchar(255) NOT NULL DEFAULT '',
  address varchar(255) NOT NULL DEFAULT '',
  zip varchar(255) NOT NULL DEFAULT '',
  country varchar(255) NOT NULL DEFAULT '',
  note1 varchar(255) NOT NULL DEFAULT '',
  note2 varchar(255) NOT NULL DEFAULT '',
  note3 varchar(255) NOT NULL DEFAULT '',
  picture longblob NULL,
  deposit int(11) NOT NULL DEFAULT 0,
  login_ varchar(45) NOT NULL DEFAULT '',
  `password` varchar(64) NOT NULL DEFAULT '',
  security_group_id int(11) unsigned NOT NULL DEFAULT 0,
  parent_id int(11) NOT NULL DEFAULT 0,
  token varchar(255) NOT NULL DEFAULT '',
  is_export_masav tinyint(1) NOT NULL DEFAULT 0,
  bank_code varchar(10) NOT NULL DEFAULT '',
  bank_branch varchar(10) NOT NULL DEFAULT '',
  bank_account varchar(20) NOT NULL DEFAULT '',
  masav_reference varchar(20) NOT NULL DEFAULT '',
  masav_charge int(11) NOT NULL DEFAULT 0,
  masav_added_charge int(11) NOT NULL DEFAULT 0,
  masav_added_until date NULL,
  created_on timestamp NOT NULL DEFAULT CURRENT_TIMESTAMP,
  PRIMARY KEY (id),
  KEY login_ (login_)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE security_groups (
  id int(11) unsigned NOT NULL,
  name_heb varchar(64) NOT NULL DEFAULT '',
  name_eng varchar(64) NOT NULL DEFAULT '',
  description_heb varchar(255) NOT NULL DEFAULT '',
  description_eng varchar(255) NOT NULL DEFAULT '',
  PRIMARY KEY (id)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE `groups` (
  id int(11) unsigned NOT NULL AUTO_INCREMENT,
  title varchar(255) NOT NULL DEFAULT '',
  PRIMARY KEY (id)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE users2groups (
  id int(11) unsigned NOT NULL AUTO_INCREMENT,
  user_id int(11) unsigned NOT NULL,
  group_id int(11) unsigned NOT NULL,
  PRIMARY KEY (id),
  KEY user_id (user_id),
  KEY group_id (group_id)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE cards (
  id int(11) unsigned NOT NULL AUTO_INCREMENT,
  card_number bigint(20) NOT NULL DEFAULT 0,
  system_id int(11) NOT NULL DEFAULT 0,
  card_type int(11) NOT NULL DEFAULT 0 COMMENT '3 member, 4 VIP, 5 value (cash) card',
  is_valid tinyint(1) NOT NULL DEFAULT 1,
  cash_left int(11) NOT NULL DEFAULT 0,
  is_expiration_date_set tinyint(4) NOT NULL DEFAULT 0,
  validity_start_date date NULL,
  validity_end_date date NULL,
  is_reentry_time_limit_set tinyint(1) NOT NULL DEFAULT 0,
  reentry_time_limit time NOT NULL DEFAULT '00:00:00',
  is_discount_set tinyint(1) NOT NULL DEFAULT 0,
  discount_percent int(11) NOT NULL DEFAULT 0,
  discount_amount int(11) NOT NULL DEFAULT 0,
  is_supplement_set tinyint(1) NOT NULL DEFAULT 0,
  supplement_percent int(11) NOT NULL DEFAULT 0,
  supplement_amount int(11) NOT NULL DEFAULT 0,
  is_entries_limit_set tinyint(1) NOT NULL DEFAULT 0,
  entries_day_limit int(11) NOT NULL DEFAULT 0,
  friday_extra_entries int(11) NOT NULL DEFAULT 0,
  monthly_bonus_entries int(11) NOT NULL DEFAULT 0,
  is_entry_time_limit_set tinyint(1) NOT NULL DEFAULT 0,
  weekdays_limit_start time NOT NULL DEFAULT '00:00:00',
  weekdays_limit_end time NOT NULL DEFAULT '00:00:00',
  friday_afternoon_limit_start time NOT NULL DEFAULT '00:00:00',
  friday_afternoon_limit_end time NOT NULL DEFAULT '00:00:00',
  template_name varchar(64) NOT NULL DEFAULT '',
  created_on timestamp NOT NULL DEFAULT CURRENT_TIMESTAMP,
  last_updated timestamp NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  PRIMARY KEY (id),
  UNIQUE KEY card (card_number, system_id)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE cards_template (
  id int(11) unsigned NOT NULL AUTO_INCREMENT,
  template_name varchar(64) NOT NULL DEFAULT '',
  card_type int(11) NOT NULL DEFAULT 0,
  is_valid tinyint(1) NOT NULL DEFAULT 1,
  cash_left int(11) NOT NULL DEFAULT 0,
  is_expiration_date_set tinyint(4) NOT NULL DEFAULT 0,
  validity_start_date date NULL,
  validity_end_date date NULL,
  is_reentry_time_limit_set tinyint(1) NOT NULL DEFAULT 0,
  reentry_time_limit time NOT NULL DEFAULT '00:00:00',
  is_discount_set tinyint(1) NOT NULL DEFAULT 0,
  discount_percent int(11) NOT NULL DEFAULT 0,
  discount_amount int(11) NOT NULL DEFAULT 0,
  is_supplement_set tinyint(1) NOT NULL DEFAULT 0,
  supplement_percent int(11) NOT NULL DEFAULT 0,
  supplement_amount int(11) NOT NULL DEFAULT 0,
  is_entries_limit_set tinyint(1) NOT NULL DEFAULT 0,
  entries_day_limit int(11) NOT NULL DEFAULT 0,
  friday_extra_entries int(11) NOT NULL DEFAULT 0,
  monthly_bonus_entries int(11) NOT NULL DEFAULT 0,
  is_entry_time_limit_set tinyint(1) NOT NULL DEFAULT 0,
  weekdays_limit_start time NOT NULL DEFAULT '00:00:00',
  weekdays_limit_end time NOT NULL DEFAULT '00:00:00',
  friday_afternoon_limit_start time NOT NULL DEFAULT '00:00:00',
  friday_afternoon_limit_end time NOT NULL DEFAULT '00:00:00',
  PRIMARY KEY (id)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE users2cards (
  id int(11) unsigned NOT NULL AUTO_INCREMENT,
  user_id int(11) unsigned NOT NULL,
  card_id int(11) unsigned NOT NULL,
  PRIMARY KEY (id),
  KEY user_id (user_id),
  UNIQUE KEY card_id (card_id)
) DEFAULT CHARSET=utf8mb4;

-- updates waiting for the terminals: card updates (record_type 'update_card_data') and terminal settings
CREATE TABLE queue (
  id int(11) unsigned NOT NULL AUTO_INCREMENT,
  record_type enum('update_card_data','update_terminal_data') NOT NULL DEFAULT 'update_card_data',
  system_id int(11) NOT NULL DEFAULT 0,
  terminal_id int(11) NOT NULL DEFAULT 0,
  cards_number bigint(20) NOT NULL DEFAULT 0,
  user_id int(11) NOT NULL DEFAULT 0,
  parameter_id int(11) NOT NULL DEFAULT 0,
  value_int int(11) NULL,
  value_string varchar(1024) NOT NULL DEFAULT '',
  value_date_time datetime NULL,
  added_date timestamp NOT NULL DEFAULT CURRENT_TIMESTAMP,
  sent_date datetime NULL,
  update_source varchar(20) NOT NULL DEFAULT 'computer',
  add_month_credit_equivalent int(11) NOT NULL DEFAULT 0,
  uuid int(11) NOT NULL DEFAULT 0,
  PRIMARY KEY (id),
  KEY cards_number (cards_number)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE queue2terminals (
  id int(11) unsigned NOT NULL AUTO_INCREMENT,
  queue_id int(11) unsigned NOT NULL,
  terminal_id int(11) NOT NULL DEFAULT 0,
  step int(11) NOT NULL DEFAULT 1,
  again int(11) NOT NULL DEFAULT 0,
  update_sent tinyint(1) NOT NULL DEFAULT 0,
  preemptive_sent tinyint(1) NOT NULL DEFAULT 0,
  card_update_exists tinyint(1) NOT NULL DEFAULT 0,
  uuid int(11) NOT NULL DEFAULT 0,
  PRIMARY KEY (id),
  KEY queue_id (queue_id)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE queue_parameters (
  id int(11) unsigned NOT NULL,
  english varchar(128) NOT NULL DEFAULT '',
  hebrew varchar(128) NOT NULL DEFAULT '',
  view_as varchar(20) NOT NULL DEFAULT 'string' COMMENT 'string, cash, boolean, percent, calendar, date, time, datetime, sent_massage, card_type',
  PRIMARY KEY (id)
) DEFAULT CHARSET=utf8mb4;

-- updates the terminals reported as executed
CREATE TABLE log_updates (
  id int(11) unsigned NOT NULL AUTO_INCREMENT,
  record_type enum('update_card_data','update_terminal_data') NOT NULL DEFAULT 'update_card_data',
  system_id int(11) NOT NULL DEFAULT 0,
  terminal_id int(11) NOT NULL DEFAULT 0,
  cards_number bigint(20) NOT NULL DEFAULT 0,
  fname varchar(255) NOT NULL DEFAULT '',
  lname varchar(255) NOT NULL DEFAULT '',
  user_id int(11) NOT NULL DEFAULT 0,
  parameter_id int(11) NOT NULL DEFAULT 0,
  value_int int(11) NULL,
  value_string varchar(1024) NOT NULL DEFAULT '',
  value_date_time datetime NULL,
  date_time datetime NULL,
  added_date datetime NULL,
  sent_date datetime NULL,
  execution_date datetime NULL,
  result_code int(11) NOT NULL DEFAULT 0,
  update_source varchar(20) NOT NULL DEFAULT 'computer',
  amount_paid int(11) NOT NULL DEFAULT 0,
  add_month_credit_equivalent int(11) NOT NULL DEFAULT 0,
  PRIMARY KEY (id),
  KEY execution_date (execution_date)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE terminals (
  id int(11) unsigned NOT NULL AUTO_INCREMENT,
  system_id int(11) NOT NULL DEFAULT 0,
  terminal_id int(11) NOT NULL DEFAULT 0,
  description varchar(255) NOT NULL DEFAULT '',
  address varchar(255) NOT NULL DEFAULT '',
  board_ip varchar(20) NOT NULL DEFAULT '',
  board_gateway varchar(20) NOT NULL DEFAULT '',
  last_checked datetime NULL,
  `current_datetime` datetime NULL,
  firmware_version varchar(20) NOT NULL DEFAULT '',
  firmware_dest_board_name varchar(64) NOT NULL DEFAULT '',
  firmware_dest_board_version varchar(64) NOT NULL DEFAULT '',
  firmware_dest_system_name varchar(64) NOT NULL DEFAULT '',
  firmware_dest_system_type_id int(11) NOT NULL DEFAULT 0 COMMENT '4 payment terminal, 7 mikve',
  android_name varchar(64) NOT NULL DEFAULT '',
  android_version varchar(64) NOT NULL DEFAULT '',
  calendar_type int(11) unsigned NOT NULL DEFAULT 1,
  friday_noon_time time NOT NULL DEFAULT '12:00:00',
  basic_price int(11) NOT NULL DEFAULT 0,
  friday_afternoon_price int(11) NOT NULL DEFAULT 0,
  holiday_evening_price int(11) NOT NULL DEFAULT 0,
  entry_commission int(11) NOT NULL DEFAULT 0,
  self_charging_commission int(11) NOT NULL DEFAULT 0,
  minimum_load_price int(11) NOT NULL DEFAULT 0,
  minimum_load_credit int(11) NOT NULL DEFAULT 0,
  member_price int(11) NOT NULL DEFAULT 0,
  surplus_entry int(11) NOT NULL DEFAULT 0,
  is_gate_open tinyint(1) NOT NULL DEFAULT 0,
  money_in_tubes int(11) NOT NULL DEFAULT 0,
  money_in_tubes_datetime datetime NULL,
  used_memory int(11) NOT NULL DEFAULT 0,
  is_stacker_full tinyint(1) NOT NULL DEFAULT 0,
  connected tinyint(1) NOT NULL DEFAULT 0,
  card_update_exists tinyint(1) NOT NULL DEFAULT 0,
  terminal_update_exists tinyint(1) NOT NULL DEFAULT 0,
  discount_levels varchar(255) NOT NULL DEFAULT '1:0:0:0,2:0:0:0,3:0:0:0,4:0:0:0,5:0:0:0',
  credit_charges varchar(255) NOT NULL DEFAULT '',
  accept_bills int(11) NOT NULL DEFAULT 0,
  emv_serial varchar(64) NOT NULL DEFAULT '',
  machines_attached int(11) NOT NULL DEFAULT 1,
  PRIMARY KEY (id),
  UNIQUE KEY terminal (system_id, terminal_id)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE terminals_log (
  id int(11) unsigned NOT NULL AUTO_INCREMENT,
  system_id int(11) NOT NULL DEFAULT 0,
  terminal_id int(11) NOT NULL DEFAULT 0,
  controller_status enum('online','offline') NOT NULL DEFAULT 'online',
  converter_status enum('online','offline') NOT NULL DEFAULT 'online',
  address varchar(20) NOT NULL DEFAULT '',
  last_checked datetime NULL,
  prev_checked datetime NULL,
  notes varchar(255) NOT NULL DEFAULT '',
  PRIMARY KEY (id),
  KEY terminal_id (terminal_id),
  KEY prev_checked (prev_checked)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE price_zones (
  id int(11) unsigned NOT NULL AUTO_INCREMENT,
  system_id int(11) unsigned NOT NULL DEFAULT 0,
  terminal_id int(11) unsigned NOT NULL DEFAULT 0,
  zone_number int(11) unsigned NOT NULL DEFAULT 0,
  day_1 tinyint(1) NOT NULL DEFAULT 0,
  day_2 tinyint(1) NOT NULL DEFAULT 0,
  day_3 tinyint(1) NOT NULL DEFAULT 0,
  day_4 tinyint(1) NOT NULL DEFAULT 0,
  day_5 tinyint(1) NOT NULL DEFAULT 0,
  day_6 tinyint(1) NOT NULL DEFAULT 0,
  day_7 tinyint(1) NOT NULL DEFAULT 0,
  time_from time NOT NULL DEFAULT '00:00:00',
  time_to time NOT NULL DEFAULT '00:00:00',
  price int(11) unsigned NOT NULL DEFAULT 0,
  price_member int(11) unsigned NOT NULL DEFAULT 0,
  price_special int(11) unsigned NOT NULL DEFAULT 0,
  PRIMARY KEY (id),
  UNIQUE KEY zone (system_id, terminal_id, zone_number)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE mode_zones (
  id int(11) unsigned NOT NULL AUTO_INCREMENT,
  system_id int(11) unsigned NOT NULL DEFAULT 0,
  terminal_id int(11) unsigned NOT NULL DEFAULT 0,
  zone_number int(11) unsigned NOT NULL DEFAULT 0,
  day_1 tinyint(1) NOT NULL DEFAULT 0,
  day_2 tinyint(1) NOT NULL DEFAULT 0,
  day_3 tinyint(1) NOT NULL DEFAULT 0,
  day_4 tinyint(1) NOT NULL DEFAULT 0,
  day_5 tinyint(1) NOT NULL DEFAULT 0,
  day_6 tinyint(1) NOT NULL DEFAULT 0,
  day_7 tinyint(1) NOT NULL DEFAULT 0,
  time_from time NOT NULL DEFAULT '00:00:00',
  time_to time NOT NULL DEFAULT '00:00:00',
  `mode` int(11) unsigned NOT NULL DEFAULT 0,
  mask int(11) unsigned NOT NULL DEFAULT 0,
  PRIMARY KEY (id),
  UNIQUE KEY zone (system_id, terminal_id, zone_number)
) DEFAULT CHARSET=utf8mb4;

-- items sold by the terminals; terminal_id = -1 holds the default items
CREATE TABLE items (
  id int(11) unsigned NOT NULL AUTO_INCREMENT,
  terminal_id int(11) NOT NULL DEFAULT -1,
  item_number int(11) NOT NULL DEFAULT 0,
  item_name varchar(64) NOT NULL DEFAULT '',
  price int(11) NOT NULL DEFAULT 0,
  max_to_buy int(11) NOT NULL DEFAULT 0,
  product_type int(11) NOT NULL DEFAULT 0 COMMENT '0 active, 1 not active, 2 custom',
  item_group tinyint(1) NOT NULL DEFAULT 0,
  item_desc varchar(255) NOT NULL DEFAULT '',
  pos_to_sell int(11) NOT NULL DEFAULT 0,
  pos_sell_left int(11) NOT NULL DEFAULT 0,
  pos_mask_days int(11) NOT NULL DEFAULT 127,
  pos_start_time time NOT NULL DEFAULT '00:00:00',
  pos_end_time time NOT NULL DEFAULT '23:59:00',
  PRIMARY KEY (id)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE log_items (
  id int(11) unsigned NOT NULL AUTO_INCREMENT,
  date_time datetime NULL,
  incoming_id int(11) NOT NULL DEFAULT 0,
  transaction_number int(11) NOT NULL DEFAULT 0,
  depletion_number int(11) NOT NULL DEFAULT 0,
  item_id int(11) NOT NULL DEFAULT 0,
  terminal_id int(11) NOT NULL DEFAULT 0,
  total_sold int(11) NOT NULL DEFAULT 0,
  price_per_item int(11) NOT NULL DEFAULT 0,
  price_total int(11) NOT NULL DEFAULT 0,
  left_to_sell int(11) NOT NULL DEFAULT 0,
  remark varchar(255) NOT NULL DEFAULT '',
  PRIMARY KEY (id),
  KEY date_time (date_time)
) DEFAULT CHARSET=utf8mb4;

-- entries and payments reported by the terminals
CREATE TABLE log_incoming (
  id int(11) unsigned NOT NULL AUTO_INCREMENT,
  date_time datetime NULL,
  server_datetime datetime NULL,
  system_id int(11) NOT NULL DEFAULT 0,
  terminal_id int(11) NOT NULL DEFAULT 0,
  transaction_number int(11) NOT NULL DEFAULT 0,
  depletion_number int(11) NOT NULL DEFAULT 0,
  machine_id int(11) NOT NULL DEFAULT 0,
  card_number bigint(20) NOT NULL DEFAULT 0,
  user_id int(11) NOT NULL DEFAULT 0,
  card_type int(11) NOT NULL DEFAULT 0,
  fname varchar(255) NOT NULL DEFAULT '',
  lname varchar(255) NOT NULL DEFAULT '',
  is_valid tinyint(1) NOT NULL DEFAULT 0,
  is_expiration_date_set tinyint(1) NOT NULL DEFAULT 0,
  validity_end_date date NULL,
  cash_left int(11) NOT NULL DEFAULT 0,
  cash_delta int(11) NOT NULL DEFAULT 0,
  card_delta int(11) NOT NULL DEFAULT 0,
  change_delta int(11) NOT NULL DEFAULT 0,
  month_delta int(11) NOT NULL DEFAULT 0,
  cashless_delta int(11) NOT NULL DEFAULT 0 COMMENT 'credit cards',
  is_selfcharging tinyint(1) NOT NULL DEFAULT 0,
  `status` int(11) NOT NULL DEFAULT 0,
  cash_erasable_cnt int(11) NOT NULL DEFAULT 0,
  sc_cash_erasable_cnt int(11) NOT NULL DEFAULT 0,
  used_coins varchar(128) NOT NULL DEFAULT '',
  credit_last4 int(11) NOT NULL DEFAULT 0,
  credit_ref varchar(20) NOT NULL DEFAULT '',
  PRIMARY KEY (id),
  KEY terminal_id (terminal_id),
  KEY date_time (date_time),
  KEY card_number (card_number)
) DEFAULT CHARSET=utf8mb4;

-- recent part of log_incoming with the computed texts (filled by fillIncomingMemoryTable)
CREATE TABLE log_incoming_mem (
  id int(11) unsigned NOT NULL,
  date_time datetime NULL,
  server_datetime datetime NULL,
  system_id int(11) NOT NULL DEFAULT 0,
  terminal_id int(11) NOT NULL DEFAULT 0,
  machine_id int(11) NOT NULL DEFAULT 0,
  card_number bigint(20) NOT NULL DEFAULT 0,
  user_id int(11) NOT NULL DEFAULT 0,
  card_type int(11) NOT NULL DEFAULT 0,
  customer varchar(128) NOT NULL DEFAULT '',
  payment_source varchar(64) NOT NULL DEFAULT '',
  payment_status varchar(128) NOT NULL DEFAULT '',
  is_valid varchar(32) NOT NULL DEFAULT '',
  validity_end_date date NULL,
  cash_left int(11) NOT NULL DEFAULT 0,
  cash_delta int(11) NOT NULL DEFAULT 0,
  card_delta int(11) NOT NULL DEFAULT 0,
  change_delta int(11) NOT NULL DEFAULT 0,
  month_delta int(11) NOT NULL DEFAULT 0,
  cashless_delta int(11) NOT NULL DEFAULT 0,
  is_selfcharging tinyint(1) NOT NULL DEFAULT 0,
  `status` int(11) NOT NULL DEFAULT 0,
  credit_last4 int(11) NOT NULL DEFAULT 0,
  PRIMARY KEY (id),
  KEY date_time (date_time)
) DEFAULT CHARSET=utf8mb4;

-- money-box emptying reports of the terminals (counters in cents)
CREATE TABLE log_depletion (
  id int(11) unsigned NOT NULL AUTO_INCREMENT,
  system_id int(11) NOT NULL DEFAULT 0,
  terminal_id int(11) NOT NULL DEFAULT 0,
  LOG_EMPTYING_CNT int(11) NOT NULL DEFAULT 0,
  emptying_datetime datetime NULL,
  last_emptying_datetime datetime NULL,
  current_emptying_datetime datetime NULL,
  transaction_datetime datetime NULL,
  CASH_ERASABLE_CNT int(11) unsigned NOT NULL DEFAULT 0,
  CASH_ERASABLE_CNT_SF int(11) unsigned NOT NULL DEFAULT 0,
  BILLS_IN_BILL_VALIDATOR int(11) unsigned NOT NULL DEFAULT 0,
  COIN_CHANGER_IN_CASHBOX int(11) unsigned NOT NULL DEFAULT 0,
  COIN_CHANGER_IN_TUBES int(11) unsigned NOT NULL DEFAULT 0,
  REFILLED_COINS_IN_TUBES int(11) unsigned NOT NULL DEFAULT 0,
  CASHLESS_ERASABLE_CNT int(11) unsigned NOT NULL DEFAULT 0,
  MIFARE_MONTHLY_CARD_CNT int(11) unsigned NOT NULL DEFAULT 0,
  MIFARE_CREDIT_CARD_CNT int(11) unsigned NOT NULL DEFAULT 0,
  MIFARE_VIP_CARD_CNT int(11) unsigned NOT NULL DEFAULT 0,
  ENTRY_BY_CASH_CNT int(11) unsigned NOT NULL DEFAULT 0,
  ENTRY_BY_CASHLESS_ERASABLE_CNT int(11) unsigned NOT NULL DEFAULT 0,
  UNKNOWN_ACCESS_CNT int(11) unsigned NOT NULL DEFAULT 0,
  cash_entry int(11) NOT NULL DEFAULT 0,
  cash_charge int(11) NOT NULL DEFAULT 0,
  error int(11) NOT NULL DEFAULT 0,
  PRIMARY KEY (id),
  KEY current_emptying_datetime (current_emptying_datetime)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE debt_manage (
  id int(11) unsigned NOT NULL AUTO_INCREMENT,
  card_num varchar(20) NOT NULL DEFAULT '',
  client_name varchar(20) NOT NULL DEFAULT '',
  debt int(11) NOT NULL DEFAULT 0,
  debt_left int(11) NOT NULL DEFAULT 0,
  note varchar(255) NOT NULL DEFAULT '',
  debt_opener varchar(20) NOT NULL DEFAULT '',
  date_time_debt datetime NULL,
  PRIMARY KEY (id),
  KEY card_num (card_num)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE debt_payments (
  id int(11) unsigned NOT NULL AUTO_INCREMENT,
  debt_id int(11) unsigned NOT NULL,
  date_time datetime NULL,
  pay_means int(11) NOT NULL DEFAULT 0,
  `sum` int(11) NOT NULL DEFAULT 0,
  reporter varchar(64) NOT NULL DEFAULT '',
  note varchar(255) NOT NULL DEFAULT '',
  PRIMARY KEY (id),
  KEY debt_id (debt_id)
) DEFAULT CHARSET=utf8mb4;

-- Masav (bank debit) institute data
CREATE TABLE sites (
  id int(11) unsigned NOT NULL AUTO_INCREMENT,
  title varchar(255) NOT NULL DEFAULT '',
  masav_institute_id varchar(20) NOT NULL DEFAULT '',
  masav_send_institute_id varchar(20) NOT NULL DEFAULT '',
  PRIMARY KEY (id)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE shabbat_entry (
  `date` date NOT NULL,
  date_heb varchar(64) NOT NULL DEFAULT '',
  pericope varchar(64) NOT NULL DEFAULT '',
  in_time_jerusalem varchar(8) NOT NULL DEFAULT '',
  in_time_tel_aviv varchar(8) NOT NULL DEFAULT '',
  in_time_haifa varchar(8) NOT NULL DEFAULT '',
  in_time_beer_sheva varchar(8) NOT NULL DEFAULT '',
  PRIMARY KEY (`date`)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE settings (
  id int(11) unsigned NOT NULL AUTO_INCREMENT,
  system_id int(11) NOT NULL DEFAULT 0,
  title varchar(255) NOT NULL DEFAULT '',
  tel varchar(32) NOT NULL DEFAULT '',
  fax varchar(32) NOT NULL DEFAULT '',
  email varchar(45) NOT NULL DEFAULT '',
  city varchar(128) NOT NULL DEFAULT '',
  address varchar(255) NOT NULL DEFAULT '',
  zip varchar(20) NOT NULL DEFAULT '',
  exp date NULL,
  credit_settings varchar(1024) NOT NULL DEFAULT '',
  email_settings varchar(1024) NOT NULL DEFAULT '',
  SMS_settings varchar(1024) NOT NULL DEFAULT '',
  receipt_header_footer varchar(512) NOT NULL DEFAULT '',
  popup_remark varchar(255) NOT NULL DEFAULT '',
  time_zone int(11) NOT NULL DEFAULT 0,
  calendar_type int(11) NOT NULL DEFAULT 1,
  vat int(11) NOT NULL DEFAULT 17,
  web_identifier varchar(128) NOT NULL DEFAULT '',
  incoming_tmp_table_start_date datetime NULL,
  is_closed_on_shabbat tinyint(1) NOT NULL DEFAULT 0,
  PRIMARY KEY (id)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE tree (
  id int(11) unsigned NOT NULL,
  pid int(11) unsigned NOT NULL DEFAULT 0,
  tag varchar(64) NOT NULL DEFAULT '',
  heb_val varchar(128) NOT NULL DEFAULT '',
  eng_val varchar(128) NOT NULL DEFAULT '',
  icon varchar(255) NOT NULL DEFAULT '',
  is_active tinyint(1) NOT NULL DEFAULT 1,
  ord int(11) NOT NULL DEFAULT 0,
  PRIMARY KEY (id)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE tree_permissions (
  id int(11) unsigned NOT NULL AUTO_INCREMENT,
  tree_id int(11) unsigned NOT NULL,
  security_group_id int(11) unsigned NOT NULL,
  is_permitted tinyint(1) NOT NULL DEFAULT 0,
  PRIMARY KEY (id),
  UNIQUE KEY tree_group (tree_id, security_group_id)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE log_logins (
  id int(11) unsigned NOT NULL AUTO_INCREMENT,
  user_id int(11) NOT NULL DEFAULT 0,
  security_group_id int(11) NOT NULL DEFAULT 0,
  date_time datetime NOT NULL DEFAULT '2000-01-01 00:00:00',
  fname varchar(64) NOT NULL DEFAULT '',
  lname varchar(64) NOT NULL DEFAULT '',
  app_ver varchar(30) NOT NULL DEFAULT '',
  ip_address varchar(255) NOT NULL DEFAULT '',
  MAC varchar(20) NOT NULL DEFAULT '',
  cpuID varchar(20) NOT NULL DEFAULT '',
  SerialDiskNumber varchar(20) NOT NULL DEFAULT '',
  PRIMARY KEY (id)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE log_token (
  id int(10) unsigned NOT NULL AUTO_INCREMENT,
  date_time datetime NULL,
  user_id int(11) NOT NULL DEFAULT 0,
  card bigint(20) NOT NULL DEFAULT 0,
  `sum` int(11) NOT NULL DEFAULT 0,
  months int(11) NOT NULL DEFAULT 0,
  `status` int(11) NOT NULL DEFAULT 0,
  admin_id int(11) NOT NULL DEFAULT 0,
  PRIMARY KEY (id)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE web_topup (
  id int(11) unsigned NOT NULL AUTO_INCREMENT,
  date_time datetime NULL,
  card_number bigint(20) NOT NULL DEFAULT 0,
  card_type int(11) NOT NULL DEFAULT 0,
  amount int(11) NOT NULL DEFAULT 0,
  month_fill int(11) NOT NULL DEFAULT 0,
  email varchar(255) NOT NULL DEFAULT '',
  PRIMARY KEY (id)
) DEFAULT CHARSET=utf8mb4;

DELIMITER //

-- a new customer or staff member; returns the new users.id
CREATE FUNCTION insertCustomer(in_fname varchar(255), in_lname varchar(255), in_passport varchar(255), in_tel varchar(255),
    in_pel varchar(255), in_email varchar(255), in_city varchar(255), in_address varchar(255), in_zip varchar(255), in_country varchar(255),
    in_note1 varchar(255), in_note2 varchar(255), in_note3 varchar(255), in_security_group_id int, in_login varchar(45), in_password varchar(64),
    in_picture longblob) RETURNS int(11)
    MODIFIES SQL DATA
BEGIN
  INSERT INTO users SET fname = IFNULL(in_fname,''), lname = IFNULL(in_lname,''), passport = IFNULL(in_passport,''), tel = IFNULL(in_tel,''),
    pel = IFNULL(in_pel,''), email = IFNULL(in_email,''), city = IFNULL(in_city,''), address = IFNULL(in_address,''), zip = IFNULL(in_zip,''),
    country = IFNULL(in_country,''), note1 = IFNULL(in_note1,''), note2 = IFNULL(in_note2,''), note3 = IFNULL(in_note3,''),
    security_group_id = IFNULL(in_security_group_id,0), login_ = IFNULL(in_login,''),
    `password` = IF(IFNULL(in_password,'') = '', '', PASSWORD(in_password)), picture = in_picture;
  RETURN LAST_INSERT_ID();
END //

-- edit a customer or staff member; an empty password keeps the old one; in_delete_picture = 1 removes the photo
CREATE PROCEDURE updateCustomer(IN in_id int, IN in_fname varchar(255), IN in_lname varchar(255), IN in_passport varchar(255), IN in_tel varchar(255),
    IN in_pel varchar(255), IN in_email varchar(255), IN in_city varchar(255), IN in_address varchar(255), IN in_zip varchar(255), IN in_country varchar(255),
    IN in_note1 varchar(255), IN in_note2 varchar(255), IN in_note3 varchar(255), IN in_security_group_id int, IN in_login varchar(45),
    IN in_password varchar(64), IN in_picture longblob, IN in_delete_picture int)
BEGIN
  UPDATE users SET fname = IFNULL(in_fname,''), lname = IFNULL(in_lname,''), passport = IFNULL(in_passport,''), tel = IFNULL(in_tel,''),
    pel = IFNULL(in_pel,''), email = IFNULL(in_email,''), city = IFNULL(in_city,''), address = IFNULL(in_address,''), zip = IFNULL(in_zip,''),
    country = IFNULL(in_country,''), note1 = IFNULL(in_note1,''), note2 = IFNULL(in_note2,''), note3 = IFNULL(in_note3,''),
    security_group_id = IFNULL(in_security_group_id,0), login_ = IFNULL(in_login,''),
    `password` = IF(IFNULL(in_password,'') = '', `password`, PASSWORD(in_password)),
    picture = IF(in_delete_picture = 1, NULL, IFNULL(in_picture, picture))
  WHERE id = in_id;
END //

-- a new card with its rules; returns the new cards.id
CREATE FUNCTION insertCard(in_card_number bigint, in_system_id int, in_card_type int, in_is_valid int, in_cash_left int,
    in_is_expiration_date_set int, in_validity_start_date datetime, in_validity_end_date datetime,
    in_is_reentry_time_limit_set int, in_reentry_time_limit time,
    in_is_discount_set int, in_discount_percent int, in_discount_amount int,
    in_is_entries_limit_set int, in_entries_day_limit int, in_friday_extra_entries int, in_monthly_bonus_entries int,
    in_is_entry_time_limit_set int, in_weekdays_limit_start time, in_weekdays_limit_end time,
    in_friday_afternoon_limit_start time, in_friday_afternoon_limit_end time,
    in_is_supplement_set int, in_supplement_percent int, in_supplement_amount int) RETURNS int(11)
    MODIFIES SQL DATA
BEGIN
  INSERT INTO cards SET card_number = in_card_number, system_id = in_system_id, card_type = in_card_type, is_valid = in_is_valid,
    cash_left = in_cash_left, is_expiration_date_set = in_is_expiration_date_set,
    validity_start_date = DATE(in_validity_start_date), validity_end_date = DATE(in_validity_end_date),
    is_reentry_time_limit_set = in_is_reentry_time_limit_set, reentry_time_limit = IFNULL(in_reentry_time_limit,'00:00:00'),
    is_discount_set = in_is_discount_set, discount_percent = in_discount_percent, discount_amount = in_discount_amount,
    is_entries_limit_set = in_is_entries_limit_set, entries_day_limit = in_entries_day_limit,
    friday_extra_entries = in_friday_extra_entries, monthly_bonus_entries = in_monthly_bonus_entries,
    is_entry_time_limit_set = in_is_entry_time_limit_set,
    weekdays_limit_start = IFNULL(in_weekdays_limit_start,'00:00:00'), weekdays_limit_end = IFNULL(in_weekdays_limit_end,'00:00:00'),
    friday_afternoon_limit_start = IFNULL(in_friday_afternoon_limit_start,'00:00:00'),
    friday_afternoon_limit_end = IFNULL(in_friday_afternoon_limit_end,'00:00:00'),
    is_supplement_set = in_is_supplement_set, supplement_percent = in_supplement_percent, supplement_amount = in_supplement_amount;
  RETURN LAST_INSERT_ID();
END //

-- moves a card to another customer (a card belongs to one customer)
CREATE PROCEDURE setNewCustomer2Card(IN in_card_id int, IN in_user_id int)
BEGIN
  DELETE FROM users2cards WHERE card_id = in_card_id;
  INSERT INTO users2cards SET card_id = in_card_id, user_id = in_user_id;
END //

-- payment source text of an entry (the program compares with these English texts)
CREATE FUNCTION getPaymentType(in_is_selfcharging int, in_card_type int, in_cash_delta int, in_cashless_delta int) RETURNS varchar(64)
    DETERMINISTIC
BEGIN
  RETURN CASE
    WHEN in_card_type = 3 THEN 'Member card'
    WHEN in_card_type = 4 THEN 'VIP'
    WHEN in_card_type = 5 THEN 'Cash card'
    WHEN in_cashless_delta > 0 THEN 'Credit card'
    WHEN in_cash_delta > 0 THEN 'Cash'
    ELSE '' END;
END //

-- text of a terminal status code; 'OK' for a good entry (the views colour every other text as an error)
CREATE FUNCTION returnErrorDescription(in_status int, in_is_english tinyint) RETURNS varchar(128)
    DETERMINISTIC
BEGIN
  IF in_status = 0 THEN
    RETURN 'OK';
  END IF;
  RETURN CONCAT(IF(in_is_english, 'Error ', 'שגיאה '), in_status);
END //

-- terminals that were told about a queued update (step 1)
CREATE FUNCTION getListBitSent(in_queue_id int) RETURNS varchar(1024)
    READS SQL DATA
BEGIN
  RETURN (SELECT IFNULL(GROUP_CONCAT(terminal_id ORDER BY terminal_id), '') FROM queue2terminals WHERE queue_id = in_queue_id AND preemptive_sent = 1);
END //

-- terminals that received a queued update (step 2)
CREATE FUNCTION getListUpdatesSent(in_queue_id int) RETURNS varchar(1024)
    READS SQL DATA
BEGIN
  RETURN (SELECT IFNULL(GROUP_CONCAT(terminal_id ORDER BY terminal_id), '') FROM queue2terminals WHERE queue_id = in_queue_id AND update_sent = 1);
END //

-- refills log_incoming_mem with the entries since settings.incoming_tmp_table_start_date (default: the last 3 months)
CREATE PROCEDURE fillIncomingMemoryTable()
BEGIN
  DECLARE start_date datetime;
  SELECT IFNULL(MIN(incoming_tmp_table_start_date), NOW() - INTERVAL 3 MONTH) INTO start_date FROM settings WHERE id = 1;
  IF start_date IS NULL OR start_date < NOW() - INTERVAL 3 MONTH THEN
    SET start_date = NOW() - INTERVAL 3 MONTH;
  END IF;
  DELETE FROM log_incoming_mem;
  INSERT INTO log_incoming_mem (id, date_time, server_datetime, system_id, terminal_id, machine_id, card_number, user_id, card_type, customer,
      payment_source, payment_status, is_valid, validity_end_date, cash_left, cash_delta, card_delta, change_delta, month_delta,
      cashless_delta, is_selfcharging, `status`, credit_last4)
    SELECT id, date_time, server_datetime, system_id, terminal_id, machine_id, card_number, user_id, card_type, LEFT(TRIM(CONCAT(lname,' ',fname)),128),
      getPaymentType(is_selfcharging, card_type, cash_delta, cashless_delta), returnErrorDescription(`status`, 1),
      IF(card_type = 0, '', IF(is_valid = 1, 'Enabled', 'Disabled')), IF(is_expiration_date_set, validity_end_date, NULL), cash_left,
      cash_delta, card_delta, change_delta, month_delta, cashless_delta, is_selfcharging, `status`, credit_last4
    FROM log_incoming WHERE date_time >= start_date;
  UPDATE settings SET incoming_tmp_table_start_date = start_date WHERE id = 1;
END //

-- entries of a card today, this week and this month
CREATE PROCEDURE customerEntries(IN in_card_number bigint)
BEGIN
  SELECT
    (SELECT COUNT(*) FROM log_incoming WHERE card_number = in_card_number AND is_selfcharging = 0 AND `status` = 0 AND date_time > DATE(NOW())),
    (SELECT COUNT(*) FROM log_incoming WHERE card_number = in_card_number AND is_selfcharging = 0 AND `status` = 0 AND date_time > DATE(NOW() - INTERVAL 1 WEEK)),
    (SELECT COUNT(*) FROM log_incoming WHERE card_number = in_card_number AND is_selfcharging = 0 AND `status` = 0 AND date_time > DATE(NOW() - INTERVAL 1 MONTH));
END //

-- the eight price zones and eight mode zones of a terminal that registers (the zone tabs only update them)
CREATE TRIGGER addTerminalZones AFTER INSERT ON terminals FOR EACH ROW
BEGIN
  INSERT IGNORE INTO price_zones (system_id, terminal_id, zone_number) SELECT NEW.system_id, NEW.terminal_id, seq FROM seq_1_to_8;
  INSERT IGNORE INTO mode_zones (system_id, terminal_id, zone_number) SELECT NEW.system_id, NEW.terminal_id, seq FROM seq_1_to_8;
END //

DELIMITER ;

-- ------------------------------------------------------------------ seed rows

INSERT INTO security_groups (id, name_heb, name_eng, description_heb, description_eng) VALUES
  (10, 'משתמש', 'User', 'צפייה ודוחות', 'views and reports'),
  (25, 'מזכירות', 'Secretary', 'לקוחות וכרטיסים', 'customers and cards'),
  (50, 'מנהל', 'Manager', 'כל המערכת', 'the whole system'),
  (100, 'מנהל מערכת', 'Administrator', 'תמיכה טכנית', 'technical support');

-- the first staff user: login admin, password admin (change it in the login dialog)
INSERT INTO users (id, fname, lname, login_, `password`, security_group_id) VALUES (1, 'System', 'Administrator', 'admin', PASSWORD('admin'), 100);

INSERT INTO settings (id, system_id, title, exp, incoming_tmp_table_start_date) VALUES (1, 0, '', NULL, NOW() - INTERVAL 3 MONTH);
INSERT INTO sites (id, title) VALUES (1, '');
-- customers must belong to a group
INSERT INTO `groups` (id, title) VALUES (1, 'General');

-- the side tree of the main window (tag = the view frmMain opens, icon under /main/resources/img/)
INSERT INTO tree (id, pid, tag, heb_val, eng_val, icon, is_active, ord) VALUES
  (1, 0, 'root', 'ראשי', 'Home', 'tree_home.png', 1, 1),
  (2, 1, 'customers', 'לקוחות', 'Customers', 'tree_customers.png', 1, 10),
  (3, 2, 'personal', 'לקוחות', 'Customers', 'tree_personal.png', 1, 11),
  (4, 2, 'groups', 'קבוצות', 'Groups', 'tree_groups.png', 1, 12),
  (5, 2, 'stuff_management', 'צוות', 'Staff', 'tree_staff.png', 1, 13),
  (6, 1, 'cards', 'כרטיסים', 'Cards', 'tree_cards.png', 1, 20),
  (7, 6, 'cards_in_the_system', 'כרטיסים במערכת', 'Cards in the system', 'tree_cards_list.png', 1, 21),
  (8, 6, 'add_card', 'הוספת כרטיס', 'Add card', 'tree_add_card.png', 1, 22),
  (9, 6, 'group_update', 'עדכון קבוצתי', 'Group update', 'tree_group_update.png', 1, 23),
  (10, 6, 'add_amount', 'טעינת כרטיס', 'Add amount to card', 'tree_add_amount.png', 1, 24),
  (11, 1, 'updates', 'עדכונים', 'Updates', 'tree_updates.png', 1, 30),
  (12, 11, 'step1', 'עדכוני כרטיסים ממתינים', 'Card updates waiting', 'tree_step1.png', 1, 31),
  (13, 11, 'step2', 'עדכוני כרטיסים שנשלחו', 'Card updates sent', 'tree_step2.png', 1, 32),
  (14, 11, 'step3', 'יומן עדכוני כרטיסים', 'Card updates log', 'tree_step3.png', 1, 33),
  (15, 11, 'step1_terminals', 'עדכוני עמדות ממתינים', 'Terminal updates waiting', 'tree_step1_terminals.png', 1, 34),
  (16, 11, 'step2_terminals', 'יומן עדכוני עמדות', 'Terminal updates log', 'tree_step2_terminals.png', 1, 35),
  (17, 1, 'reports', 'דוחות', 'Reports', 'tree_reports.png', 1, 40),
  (18, 17, 'payments', 'תשלומים בזמן אמת', 'Real-time payments', 'tree_payments.png', 1, 41),
  (19, 17, 'incoming_common', 'סיכום תשלומים', 'Payments summary', 'tree_incoming_common.png', 1, 42),
  (20, 17, 'entries_monthly_grouped_by_day', 'סטטיסטיקת כניסות', 'Entries statistics', 'tree_entries.png', 1, 43),
  (21, 17, 'Payments statistics', 'סטטיסטיקת תשלומים', 'Payments statistics', 'tree_payments_statistics.png', 1, 44),
  (22, 17, 'charges_report', 'דוח טעינות', 'Charges report', 'tree_charges.png', 1, 45),
  (23, 17, 'emptying_report', 'דוח ריקון', 'Emptying report', 'tree_emptying.png', 1, 46),
  (24, 17, 'debt_manage', 'ניהול חובות', 'Debt management', 'tree_debt.png', 1, 47),
  (25, 17, 'Items', 'פריטים', 'Items', 'tree_items.png', 1, 48),
  (26, 1, 'system', 'מערכת', 'System', 'tree_system.png', 1, 50),
  (27, 26, 'hardware', 'עמדות', 'Terminals', 'tree_hardware.png', 1, 51),
  (28, 26, 'hardware_monitoring', 'ניטור עמדות', 'Terminal monitoring', 'tree_monitoring.png', 1, 52),
  (29, 26, 'Permissions', 'הרשאות', 'Permissions', 'tree_permissions.png', 1, 53);

-- every node for every security group; users (10) see reports only, secretaries (25) no system settings
INSERT INTO tree_permissions (tree_id, security_group_id, is_permitted)
  SELECT t.id, g.id,
    CASE WHEN g.id >= 50 THEN 1
         WHEN g.id = 25 THEN IF(t.id IN (26, 27, 29), 0, 1)
         ELSE IF(t.id IN (1, 17, 18, 19, 20, 21), 1, 0) END
  FROM tree t JOIN security_groups g;

INSERT INTO queue_parameters (id, english, hebrew, view_as) VALUES
  (1, 'Card validity', 'תוקף כרטיס', 'boolean'),
  (2, 'Set cash', 'קביעת סכום', 'cash'),
  (3, 'Validity end date', 'תאריך סיום תוקף', 'date'),
  (4, 'Add cash', 'הוספת סכום', 'cash'),
  (10, 'Card type', 'סוג כרטיס', 'card_type'),
  (11, 'Expiration date set', 'הגדרת תוקף', 'boolean'),
  (12, 'Price zone 1', 'אזור מחיר 1', 'string'),
  (13, 'Price zone 2', 'אזור מחיר 2', 'string'),
  (14, 'Price zone 3', 'אזור מחיר 3', 'string'),
  (15, 'Price zone 4', 'אזור מחיר 4', 'string'),
  (16, 'Price zone 5', 'אזור מחיר 5', 'string'),
  (17, 'Price zone 6', 'אזור מחיר 6', 'string'),
  (18, 'Price zone 7', 'אזור מחיר 7', 'string'),
  (19, 'Price zone 8', 'אזור מחיר 8', 'string'),
  (20, 'Request price zone 1', 'בקשת אזור מחיר 1', 'sent_massage'),
  (21, 'Request price zone 2', 'בקשת אזור מחיר 2', 'sent_massage'),
  (22, 'Request price zone 3', 'בקשת אזור מחיר 3', 'sent_massage'),
  (23, 'Request price zone 4', 'בקשת אזור מחיר 4', 'sent_massage'),
  (24, 'Request price zone 5', 'בקשת אזור מחיר 5', 'sent_massage'),
  (25, 'Request price zone 6', 'בקשת אזור מחיר 6', 'sent_massage'),
  (26, 'Request price zone 7', 'בקשת אזור מחיר 7', 'sent_massage'),
  (27, 'Request price zone 8', 'בקשת אזור מחיר 8', 'sent_massage'),
  (48, 'Validity start date', 'תאריך תחילת תוקף', 'date'),
  (49, 'Re-entry time limit', 'הגבלת כניסה חוזרת', 'time'),
  (50, 'Re-entry time limit set', 'הגבלת כניסה חוזרת פעילה', 'boolean'),
  (51, 'Discount percent', 'אחוז הנחה', 'percent'),
  (52, 'Discount amount', 'סכום הנחה', 'cash'),
  (53, 'Discount set', 'הנחה פעילה', 'boolean'),
  (54, 'Entries per day', 'כניסות ביום', 'string'),
  (55, 'Friday extra entries', 'כניסות נוספות ביום שישי', 'string'),
  (56, 'Monthly bonus entries', 'כניסות בונוס חודשיות', 'string'),
  (57, 'Entries limit set', 'הגבלת כניסות פעילה', 'boolean'),
  (58, 'Weekdays start', 'תחילת ימי חול', 'time'),
  (59, 'Weekdays end', 'סיום ימי חול', 'time'),
  (60, 'Friday afternoon start', 'תחילת שישי אחה"צ', 'time'),
  (61, 'Friday afternoon end', 'סיום שישי אחה"צ', 'time'),
  (62, 'Entry time limit set', 'הגבלת שעות כניסה פעילה', 'boolean'),
  (63, 'Mode zone 1', 'אזור מצב 1', 'string'),
  (64, 'Mode zone 2', 'אזור מצב 2', 'string'),
  (65, 'Mode zone 3', 'אזור מצב 3', 'string'),
  (66, 'Mode zone 4', 'אזור מצב 4', 'string'),
  (67, 'Mode zone 5', 'אזור מצב 5', 'string'),
  (68, 'Mode zone 6', 'אזור מצב 6', 'string'),
  (69, 'Mode zone 7', 'אזור מצב 7', 'string'),
  (70, 'Mode zone 8', 'אזור מצב 8', 'string'),
  (71, 'Request mode zone 1', 'בקשת אזור מצב 1', 'sent_massage'),
  (72, 'Request mode zone 2', 'בקשת אזור מצב 2', 'sent_massage'),
  (73, 'Request mode zone 3', 'בקשת אזור מצב 3', 'sent_massage'),
  (74, 'Request mode zone 4', 'בקשת אזור מצב 4', 'sent_massage'),
  (75, 'Request mode zone 5', 'בקשת אזור מצב 5', 'sent_massage'),
  (76, 'Request mode zone 6', 'בקשת אזור מצב 6', 'sent_massage'),
  (77, 'Request mode zone 7', 'בקשת אזור מצב 7', 'sent_massage'),
  (78, 'Request mode zone 8', 'בקשת אזור מצב 8', 'sent_massage'),
  (79, 'Add month', 'הוספת חודש', 'string'),
  (98, 'Delete card updates', 'מחיקת עדכוני כרטיסים', 'sent_massage'),
  (99, 'Supplement set', 'תוספת פעילה', 'boolean'),
  (100, 'Supplement percent', 'אחוז תוספת', 'percent'),
  (101, 'Supplement amount', 'סכום תוספת', 'cash'),
  (102, 'Items', 'פריטים', 'string'),
  (107, 'Empty register', 'ריקון קופה', 'sent_massage'),
  (108, 'Receipt header', 'כותרת קבלה', 'string'),
  (109, 'Receipt footer', 'תחתית קבלה', 'string'),
  (114, 'Request terminal data', 'בקשת נתוני עמדה', 'sent_massage'),
  (118, 'Member and special price', 'מחיר מנוי ומיוחד', 'string'),
  (122, 'Pause or resume sale', 'עצירת או חידוש מכירה', 'boolean'),
  (126, 'Credit info', 'נתוני אשראי', 'string'),
  (127, 'Upload to FTP', 'העלאה ל-FTP', 'sent_massage'),
  (128, 'Screen orientation', 'כיוון מסך', 'string');
