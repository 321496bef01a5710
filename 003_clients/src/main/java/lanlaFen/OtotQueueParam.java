/*
 * Defines the integer indices that name terminal settings and commands, and maps each index to a
 * `QueueParam` descriptor. The descriptor is built from a display name, an optional second key
 * string, a `ViewAs` kind and a trailing 0. Callers pass one of the constants below (or
 * `RequestData`) to `getQueueParam` and receive a fresh descriptor for it. `QueryMask` holds
 * separate bit flags that can be combined into one int. No state is shared: everything here is a
 * compile-time constant or a new object per call.
 */
package lanlaFen;

import lanlaFen.pack.QueueParam;

public class OtotQueueParam {

    /**
     * Each value is also a case label in `getQueueParam`, so two constants here, or `RequestData`,
     * can never share a value without a compile error. The numbering has gaps, for example nothing
     * between 19 and 28, and any index with no matching case resolves to null rather than to a
     * descriptor.
     */
    public static final int
        PriceZone1 = 12,
        PriceZone2 = 13,
        PriceZone3 = 14,
        PriceZone4 = 15,
        PriceZone5 = 16,
        PriceZone6 = 17,
        PriceZone7 = 18,
        PriceZone8 = 19,
        TerminalName = 28,
        GateID = 33,
        EntryMask = 38,
        EventNumber = 43,
        SeasonNumber = 47,
        EventName = 49,
        GateName = 51,
        SeasonName = 53,
        IsBarcodeRandom = 54,
        ModeZone1 = 63,
        ModeZone2 = 64,
        ModeZone3 = 65,
        ModeZone4 = 66,
        ModeZone5 = 67,
        ModeZone6 = 68,
        ModeZone7 = 69,
        ModeZone8 = 70,
        CalendarType = 80,
        FridayNoonTime = 82,
        BasicPrice = 84,
        FridayAfternoonPrice = 86,
        HolidayEveningPrice = 88,
        EntryCommission = 90,
        SelfChargingCommission = 92,
        MinLoadPrice = 94,
        MemberPrice = 96,
        EraseFromMemory = 98,
        ItemList = 103,
        GateStatus = 104,
        CashInTubes = 106,
        EmptyRegister = 107,
        ReceiptHeader = 108,
        MinLoadPriceCredit = 110,
        ValidityExtraDays = 114,
        EntryHours = 115,
        MedicalCertificate = 116,
        TowelPrice = 117,
        YearDiscount = 118,
        ShortStayRefund = 119,
        MaxChange = 120,
        CustomerType = 121,
        ModeZoneAll = 122,
        PriceZoneAll = 123,
        EmvData = 124,
        Orientation = 125,
        SystemMode = 126,
        TowelMonth = 127,
        memberEntryDiscountPercent = 128,
        setRelayDevice = 129,
        setMDBDevice = 130,
        setNFCDevice = 131,
        setFingerDevice = 132,
        setGateFeedback = 133,
        setSCDonate = 134,
        setFingerMin = 135,
        setDeleteUniqueCard = 136,
        RestrictGroups = 150,
        RestrictGroupsHours = 151,
        CreditData = 152,
        CreditExp = 153,
        LogoImg = 154,
        ShabbatInfo = 155,
        CellPhone = 156,
        BtnMoreOpt = 157,
        PriceSellCard = 158,
        PricesChoice = 159,
        RestartTerminal = 160,
        ClearUsers = 161,
        RestoreDefault = 162,
        RestoreBarcodes = 163,
        StartConnection = 164,
        RequestUserInfo = 165,
        RequestLastLogs = 166,
        SetCreditChargeOptions = 167,
        FingerPrecision = 168,
        UsersRegistered = 170,
        PosRemark = 172,
        PosCompanies = 173,
        TerminalConfig = 174,
        Language = 175,
        LogoImgExt = 176,
        LogoImgUrl = 177,
        YearFee = 178,
        ChargesLeft = 179,
        MenuTrigger = 180,
        CardSpread = 181,
        ScreenSize = 182,
        MifareWriteMode = 183,
        MifareAllowRegister = 184,
        RemarkPop = 185,
        YomTovModeZone = 186,
        PeriodMonth = 187;

    /**
     * Each flag is a distinct power of two, so several can be OR-ed into one int and tested with a
     * bitwise AND. For example, PRICE_ZONE | ITEMS gives 2 | 8 = 10, and 10 & MODE_ZONE is 0. The
     * class is an inner class, but its fields are compile-time constants, so they are read as
     * `OtotQueueParam.QueryMask.GENERAL` without any instance.
     */
    public class QueryMask {

        public static final int
            GENERAL = 1,
            PRICE_ZONE = 2,
            MODE_ZONE = 4,
            ITEMS = 8,
            RECIEPT = 16,
            LAUNDRY = 32,
            SHABBAT = 64;
    }

    /**
     * Kept outside the main block but still handled by the switch in `getQueueParam`. Its value of
     * 200 is above every index in that block, so it cannot clash with them.
     */
    public static final int RequestData = 200;

    /**
     * A switch on the raw index selects the descriptor, and the index itself is passed as the
     * descriptor's first argument, so the two always agree. A new `QueueParam` is built on every
     * call, so callers never share an instance. The name string passed in sometimes differs from
     * the constant's name (`MinLoadPrice` gives "MinimumLoadPrice", `GateStatus` gives
     * "IsGateOpen", `TerminalConfig` gives "Mask"). Renaming a constant therefore leaves the
     * descriptor unchanged, and searching for a name string must use that string, not the
     * constant.
     */
    public static QueueParam getQueueParam(int index) {
        switch (index) {
            // Each of the eight per-zone price entries is a `BOOLEAN` view with no second key. The
            // combined `PriceZoneAll` entry below is a `STRING` view with its own key instead.
            case PriceZone1: return new QueueParam(index, "PriceZone1", QueueParam.ViewAs.BOOLEAN, 0);
            case PriceZone2: return new QueueParam(index, "PriceZone2", QueueParam.ViewAs.BOOLEAN, 0);
            case PriceZone3: return new QueueParam(index, "PriceZone3", QueueParam.ViewAs.BOOLEAN, 0);
            case PriceZone4: return new QueueParam(index, "PriceZone4", QueueParam.ViewAs.BOOLEAN, 0);
            case PriceZone5: return new QueueParam(index, "PriceZone5", QueueParam.ViewAs.BOOLEAN, 0);
            case PriceZone6: return new QueueParam(index, "PriceZone6", QueueParam.ViewAs.BOOLEAN, 0);
            case PriceZone7: return new QueueParam(index, "PriceZone7", QueueParam.ViewAs.BOOLEAN, 0);
            case PriceZone8: return new QueueParam(index, "PriceZone8", QueueParam.ViewAs.BOOLEAN, 0);
            case TerminalName: return new QueueParam(index, "TerminalName", QueueParam.ViewAs.STRING, 0);
            // From here on, some entries use the five-argument constructor, whose extra string is
            // a snake_case key such as "gate_number". Entries without it use the four-argument
            // form.
            case GateID: return new QueueParam(index, "GateID", "gate_number", QueueParam.ViewAs.STRING, 0);
            case EntryMask: return new QueueParam(index, "EntryMask", "normal_mode_barcode_mask", QueueParam.ViewAs.STRING, 0);
            case EventNumber: return new QueueParam(index, "EventNumber", "event_number", QueueParam.ViewAs.STRING, 0);
            case SeasonNumber: return new QueueParam(index, "SeasonNumber", "season_number", QueueParam.ViewAs.STRING, 0);
            case EventName: return new QueueParam(index, "EventName", QueueParam.ViewAs.STRING, 0);
            case GateName: return new QueueParam(index, "GateName", QueueParam.ViewAs.STRING, 0);
            case SeasonName: return new QueueParam(index, "SeasonName", QueueParam.ViewAs.STRING, 0);
            case IsBarcodeRandom: return new QueueParam(index, "IsBarcodeRandom", QueueParam.ViewAs.BOOLEAN, 0);
            // The eight mode-zone entries mirror the price-zone ones: `BOOLEAN`, with no second
            // key.
            case ModeZone1: return new QueueParam(index, "ModeZone1", QueueParam.ViewAs.BOOLEAN, 0);
            case ModeZone2: return new QueueParam(index, "ModeZone2", QueueParam.ViewAs.BOOLEAN, 0);
            case ModeZone3: return new QueueParam(index, "ModeZone3", QueueParam.ViewAs.BOOLEAN, 0);
            case ModeZone4: return new QueueParam(index, "ModeZone4", QueueParam.ViewAs.BOOLEAN, 0);
            case ModeZone5: return new QueueParam(index, "ModeZone5", QueueParam.ViewAs.BOOLEAN, 0);
            case ModeZone6: return new QueueParam(index, "ModeZone6", QueueParam.ViewAs.BOOLEAN, 0);
            case ModeZone7: return new QueueParam(index, "ModeZone7", QueueParam.ViewAs.BOOLEAN, 0);
            case ModeZone8: return new QueueParam(index, "ModeZone8", QueueParam.ViewAs.BOOLEAN, 0);
            // The only entry in this switch that uses the `CALENDAR` view.
            case CalendarType: return new QueueParam(index, "CalendarType", QueueParam.ViewAs.CALENDAR, 0);
            case FridayNoonTime: return new QueueParam(index, "FridayNoonTime", "friday_noon_time", QueueParam.ViewAs.STRING, 0);
            // Money amounts such as prices, commissions and change limits use the `CASH` view, and
            // each carries a key that repeats its name in snake_case.
            case BasicPrice: return new QueueParam(index, "BasicPrice", "basic_price", QueueParam.ViewAs.CASH, 0);
            case FridayAfternoonPrice: return new QueueParam(index, "FridayAfternoonPrice", "friday_afternoon_price", QueueParam.ViewAs.CASH, 0);
            case HolidayEveningPrice: return new QueueParam(index, "HolidayEveningPrice", "holiday_evening_price", QueueParam.ViewAs.CASH, 0);
            case EntryCommission: return new QueueParam(index, "EntryCommission", "entry_commission", QueueParam.ViewAs.CASH, 0);
            case SelfChargingCommission: return new QueueParam(index, "SelfChargingCommission", "self_charging_commission", QueueParam.ViewAs.CASH, 0);
            case MinLoadPrice: return new QueueParam(index, "MinimumLoadPrice", "minimum_load_price", QueueParam.ViewAs.CASH, 0);
            case MemberPrice: return new QueueParam(index, "MemberPrice", "member_price", QueueParam.ViewAs.CASH, 0);
            // The `ItemList` index produces a descriptor named "ProductsPriceBit" shown as a
            // boolean, not one named after the constant.
            case ItemList: return new QueueParam(index, "ProductsPriceBit", QueueParam.ViewAs.BOOLEAN, 0);
            // `GateStatus` is exposed under the name "IsGateOpen" with key "is_gate_open".
            case GateStatus: return new QueueParam(index, "IsGateOpen", "is_gate_open", QueueParam.ViewAs.BOOLEAN, 0);
            case CashInTubes: return new QueueParam(index, "CashInTubes", "money_in_tubes", QueueParam.ViewAs.CASH, 0);
            case EmptyRegister: return new QueueParam(index, "EmptyRegister", QueueParam.ViewAs.BOOLEAN, 0);
            case ReceiptHeader: return new QueueParam(index, "ReceiptHeader", QueueParam.ViewAs.STRING, 0);
            case MinLoadPriceCredit: return new QueueParam(index, "MinimumLoadPriceCredit", "minimum_load_credit", QueueParam.ViewAs.CASH, 0);
            case ValidityExtraDays: return new QueueParam(index, "ValidityExtra", "validity_extra", QueueParam.ViewAs.STRING, 0);
            case EntryHours: return new QueueParam(index, "EntryHours", QueueParam.ViewAs.STRING, 0);
            case MedicalCertificate: return new QueueParam(index, "IsMedicalCertificate", "is_medical_certificate", QueueParam.ViewAs.BOOLEAN, 0);
            case TowelPrice: return new QueueParam(index, "TowelPrice", "towel_price", QueueParam.ViewAs.CASH, 0);
            // The `YearDiscount` index produces "Month12Discount", not a name built from the
            // constant.
            case YearDiscount: return new QueueParam(index, "Month12Discount", "month12_discount", QueueParam.ViewAs.CASH, 0);
            case ShortStayRefund: return new QueueParam(index, "ShortStayRefund", "short_refund", QueueParam.ViewAs.CASH, 0);
            case MaxChange: return new QueueParam(index, "MaxChange", "max_change", QueueParam.ViewAs.CASH, 0);
            case CustomerType: return new QueueParam(index, "CustomerType", "customer_type", QueueParam.ViewAs.STRING, 0);
            // The combined zone entries are `STRING` views with keys, unlike the per-zone
            // `BOOLEAN` entries above.
            case ModeZoneAll: return new QueueParam(index, "ModeZones", "mode_zones", QueueParam.ViewAs.STRING, 0);
            case PriceZoneAll: return new QueueParam(index, "PriceZones", "price_zones", QueueParam.ViewAs.STRING, 0);
            case EmvData: return new QueueParam(index, "EmvData", "emv_data", QueueParam.ViewAs.STRING, 0);
            // These entries pass an empty string as the second key. That differs from the
            // four-argument form used elsewhere, which passes no key at all.
            case Orientation: return new QueueParam(index, "Orientation", "", QueueParam.ViewAs.STRING, 0);
            case SystemMode: return new QueueParam(index, "System_mode", "", QueueParam.ViewAs.STRING, 0);
            case TowelMonth: return new QueueParam(index, "TowelMonth", "towel_month", QueueParam.ViewAs.CASH, 0);
            // Despite the constant's name, this descriptor is named "MemberCashDiscount" and uses
            // the `CASH` view.
            case memberEntryDiscountPercent: return new QueueParam(index, "MemberCashDiscount", "member_cash_discount", QueueParam.ViewAs.CASH, 0);
            case setRelayDevice: return new QueueParam(index, "SetRelay", "", QueueParam.ViewAs.STRING, 0);
            case setMDBDevice: return new QueueParam(index, "SetMDB", "", QueueParam.ViewAs.STRING, 0);
            case setNFCDevice: return new QueueParam(index, "SetNFC", "", QueueParam.ViewAs.STRING, 0);
            case setFingerDevice: return new QueueParam(index, "SetFinger", "", QueueParam.ViewAs.STRING, 0);
            case setGateFeedback: return new QueueParam(index, "SetGateFeedback", "", QueueParam.ViewAs.STRING, 0);
            case setSCDonate: return new QueueParam(index, "SetSCDonate", "", QueueParam.ViewAs.STRING, 0);
            case setFingerMin: return new QueueParam(index, "SetFingerMin", "", QueueParam.ViewAs.STRING, 0);
            // Unlike its neighbours, this name string keeps a lower-case first letter, exactly as
            // the constant does.
            case setDeleteUniqueCard: return new QueueParam(index, "setDeleteUniqueCard", "", QueueParam.ViewAs.STRING, 0);
            case RestrictGroups: return new QueueParam(index, "RestrictGroups", QueueParam.ViewAs.STRING, 0);
            case RestrictGroupsHours: return new QueueParam(index, "RestrictGroupsHours", QueueParam.ViewAs.BOOLEAN, 0);
            case CreditData: return new QueueParam(index, "CreditData", QueueParam.ViewAs.STRING, 0);
            case CreditExp: return new QueueParam(index, "CreditExp", QueueParam.ViewAs.STRING, 0);
            case LogoImg: return new QueueParam(index, "LogoImg", QueueParam.ViewAs.STRING, 0);
            case ShabbatInfo: return new QueueParam(index, "ShabbatInfo", "shabbat_settings", QueueParam.ViewAs.STRING, 0);
            case CellPhone: return new QueueParam(index, "CellPhone", QueueParam.ViewAs.STRING, 0);
            case BtnMoreOpt: return new QueueParam(index, "BtnMoreOpt", "btn_more_mask", QueueParam.ViewAs.STRING, 0);
            // The four action entries here (restart, clear users, restore defaults, restore
            // barcodes) are `BOOLEAN` views with an empty key.
            case RestartTerminal: return new QueueParam(index, "RestartTerminal", "", QueueParam.ViewAs.BOOLEAN, 0);
            case ClearUsers: return new QueueParam(index, "ClearUsers", "", QueueParam.ViewAs.BOOLEAN, 0);
            case RestoreDefault: return new QueueParam(index, "RestoreDefault", "", QueueParam.ViewAs.BOOLEAN, 0);
            case RestoreBarcodes: return new QueueParam(index, "RestoreBarcodes", "", QueueParam.ViewAs.BOOLEAN, 0);
            // These request and connection entries use the `STRING` view with an empty key.
            case StartConnection: return new QueueParam(index, "StartConnection", "", QueueParam.ViewAs.STRING, 0);
            case RequestUserInfo: return new QueueParam(index, "RequestUserInfo", "", QueueParam.ViewAs.STRING, 0);
            case RequestLastLogs: return new QueueParam(index, "RequestLastLogs", "", QueueParam.ViewAs.STRING, 0);
            case SetCreditChargeOptions: return new QueueParam(index, "SetCreditChargeOptions", "", QueueParam.ViewAs.STRING, 0);
            // The second key here, "finger_farm", does not follow the constant's name. A lookup by
            // key must use this exact string.
            case FingerPrecision: return new QueueParam(index, "FingerPrecision", "finger_farm", QueueParam.ViewAs.STRING, 0);
            // Descriptor names here are shortened: `UsersRegistered` gives "Registered",
            // `PosRemark` gives "Remark", and `PosCompanies` gives "Companies".
            case UsersRegistered: return new QueueParam(index, "Registered", "registered", QueueParam.ViewAs.STRING, 0);
            case PosRemark: return new QueueParam(index, "Remark", "pos_remark", QueueParam.ViewAs.STRING, 0);
            case PosCompanies: return new QueueParam(index, "Companies", "", QueueParam.ViewAs.STRING, 0);
            case TerminalConfig: return new QueueParam(index, "Mask", "pos_mask", QueueParam.ViewAs.STRING, 0);
            case Language: return new QueueParam(index, "Language", "", QueueParam.ViewAs.STRING, 0);
            case LogoImgExt: return new QueueParam(index, "LogoImgExt", QueueParam.ViewAs.STRING, 0);
            case LogoImgUrl: return new QueueParam(index, "LogoImgUrl", QueueParam.ViewAs.STRING, 0);
            // `YearFee` is a `CASH` view. `ChargesLeft`, just below, is a `STRING` view keyed
            // "year_charge_cnt".
            case YearFee: return new QueueParam(index, "YearFee", "year_fee", QueueParam.ViewAs.CASH, 0);
            case ChargesLeft: return new QueueParam(index, "ChargesLeft", "year_charge_cnt", QueueParam.ViewAs.STRING, 0);
            case MenuTrigger: return new QueueParam(index, "MenuTrigger", "", QueueParam.ViewAs.STRING, 0);
            case CardSpread: return new QueueParam(index, "CardSpread", "", QueueParam.ViewAs.STRING, 0);
            // `RequestData` is resolved here even though it is declared apart from the main
            // constant block.
            case RequestData: return new QueueParam(index, "RequestData", QueueParam.ViewAs.STRING, 0);
            case ScreenSize: return new QueueParam(index, "ScreenSize", QueueParam.ViewAs.STRING, 0);
            case MifareWriteMode: return new QueueParam(index, "MifareWriteMode", QueueParam.ViewAs.STRING, 0);
            case MifareAllowRegister: return new QueueParam(index, "MifareAllowRegister", QueueParam.ViewAs.STRING, 0);
            case RemarkPop: return new QueueParam(index, "RemarkPop", QueueParam.ViewAs.STRING, 0);
            case YomTovModeZone: return new QueueParam(index, "YomTovModeZone", QueueParam.ViewAs.STRING, 0);
            // This key string is used exactly as written, so anything that matches on it must use
            // the same spelling.
            case PeriodMonth: return new QueueParam(index, "PeriodMonth", "period_moth", QueueParam.ViewAs.CASH, 0);
        }
        // Reached for any index without a case, including the gaps in the numbering. Callers must
        // check for null before using the result.
        return null;
    }
}
