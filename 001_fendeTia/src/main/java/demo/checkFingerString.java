/*
 * Compares two embedded multi-line log captures record by record and reports where they differ.
 * Each log line becomes one object holding three integers, read from the text after the "index:",
 * "client:" and "length:" markers. getArr splits a capture into lines and builds one object per
 * line, in line order. main first walks both lists together and prints each position whose three
 * values differ, plus each position that only the longer list has. It then compares just the
 * client numbers as collections and prints each client number found in one list but not the other,
 * writing only to standard output.
 */
package demo;

import java.util.ArrayList;

import fendeTia.Func.Str;

/**
 * Serves both as the parsed-record type and as the holder of the comparison program, so main
 * builds instances of its own class from the two static captures.
 */
public class checkFingerString {
    /**
     * First capture: lines joined by "\n" with no newline after the last one. Each line ends in
     * "TaskFingerRec: index: N client: N length: N". There are 79 records, with index running from
     * 0 to 78.
     */
    static String s1 = "08-24 00:02:31.334 I/Add Value Station(  857): TaskFingerRec: index: 0 client: 2 length: 1468\n" +
            "08-24 00:02:31.335 I/Add Value Station(  857): TaskFingerRec: index: 1 client: 4 length: 1031\n" +
            "08-24 00:02:31.335 I/Add Value Station(  857): TaskFingerRec: index: 2 client: 5 length: 1388\n" +
            "08-24 00:02:31.336 I/Add Value Station(  857): TaskFingerRec: index: 3 client: 6 length: 1094\n" +
            "08-24 00:02:31.336 I/Add Value Station(  857): TaskFingerRec: index: 4 client: 12 length: 1612\n" +
            "08-24 00:02:31.337 I/Add Value Station(  857): TaskFingerRec: index: 5 client: 13 length: 1353\n" +
            "08-24 00:02:31.337 I/Add Value Station(  857): TaskFingerRec: index: 6 client: 17 length: 1357\n" +
            "08-24 00:02:31.337 I/Add Value Station(  857): TaskFingerRec: index: 7 client: 18 length: 1998\n" +
            "08-24 00:02:31.338 I/Add Value Station(  857): TaskFingerRec: index: 8 client: 20 length: 1315\n" +
            "08-24 00:02:31.338 I/Add Value Station(  857): TaskFingerRec: index: 9 client: 24 length: 1349\n" +
            "08-24 00:02:31.340 I/Add Value Station(  857): TaskFingerRec: index: 10 client: 27 length: 1061\n" +
            "08-24 00:02:31.342 I/Add Value Station(  857): TaskFingerRec: index: 11 client: 28 length: 1446\n" +
            "08-24 00:02:31.343 I/Add Value Station(  857): TaskFingerRec: index: 12 client: 30 length: 1148\n" +
            "08-24 00:02:31.344 I/Add Value Station(  857): TaskFingerRec: index: 13 client: 31 length: 1583\n" +
            "08-24 00:02:31.345 I/Add Value Station(  857): TaskFingerRec: index: 14 client: 32 length: 1632\n" +
            "08-24 00:02:31.345 I/Add Value Station(  857): TaskFingerRec: index: 15 client: 33 length: 1228\n" +
            "08-24 00:02:31.345 I/Add Value Station(  857): TaskFingerRec: index: 16 client: 34 length: 1442\n" +
            "08-24 00:02:31.346 I/Add Value Station(  857): TaskFingerRec: index: 17 client: 39 length: 1243\n" +
            "08-24 00:02:31.346 I/Add Value Station(  857): TaskFingerRec: index: 18 client: 41 length: 1135\n" +
            "08-24 00:02:31.347 I/Add Value Station(  857): TaskFingerRec: index: 19 client: 42 length: 1491\n" +
            "08-24 00:02:31.347 I/Add Value Station(  857): TaskFingerRec: index: 20 client: 43 length: 1566\n" +
            "08-24 00:02:31.348 I/Add Value Station(  857): TaskFingerRec: index: 21 client: 44 length: 1566\n" +
            "08-24 00:02:31.348 I/Add Value Station(  857): TaskFingerRec: index: 22 client: 45 length: 1801\n" +
            "08-24 00:02:31.350 I/Add Value Station(  857): TaskFingerRec: index: 23 client: 46 length: 1229\n" +
            "08-24 00:02:31.351 I/Add Value Station(  857): TaskFingerRec: index: 24 client: 48 length: 1009\n" +
            "08-24 00:02:31.351 I/Add Value Station(  857): TaskFingerRec: index: 25 client: 50 length: 1788\n" +
            "08-24 00:02:31.352 I/Add Value Station(  857): TaskFingerRec: index: 26 client: 51 length: 1398\n" +
            "08-24 00:02:31.353 I/Add Value Station(  857): TaskFingerRec: index: 27 client: 53 length: 1679\n" +
            "08-24 00:02:31.353 I/Add Value Station(  857): TaskFingerRec: index: 28 client: 54 length: 1475\n" +
            "08-24 00:02:31.354 I/Add Value Station(  857): TaskFingerRec: index: 29 client: 56 length: 1174\n" +
            "08-24 00:02:31.354 I/Add Value Station(  857): TaskFingerRec: index: 30 client: 57 length: 1078\n" +
            "08-24 00:02:31.355 I/Add Value Station(  857): TaskFingerRec: index: 31 client: 58 length: 1020\n" +
            "08-24 00:02:31.366 I/Add Value Station(  857): TaskFingerRec: index: 32 client: 61 length: 1228\n" +
            "08-24 00:02:31.367 I/Add Value Station(  857): TaskFingerRec: index: 33 client: 62 length: 1517\n" +
            "08-24 00:02:31.368 I/Add Value Station(  857): TaskFingerRec: index: 34 client: 64 length: 1615\n" +
            "08-24 00:02:31.369 I/Add Value Station(  857): TaskFingerRec: index: 35 client: 65 length: 1298\n" +
            "08-24 00:02:31.369 I/Add Value Station(  857): TaskFingerRec: index: 36 client: 66 length: 1450\n" +
            "08-24 00:02:31.370 I/Add Value Station(  857): TaskFingerRec: index: 37 client: 68 length: 1682\n" +
            "08-24 00:02:31.371 I/Add Value Station(  857): TaskFingerRec: index: 38 client: 69 length: 1568\n" +
            "08-24 00:02:31.371 I/Add Value Station(  857): TaskFingerRec: index: 39 client: 70 length: 1490\n" +
            "08-24 00:02:31.372 I/Add Value Station(  857): TaskFingerRec: index: 40 client: 71 length: 1156\n" +
            "08-24 00:02:31.372 I/Add Value Station(  857): TaskFingerRec: index: 41 client: 72 length: 1175\n" +
            "08-24 00:02:31.376 I/Add Value Station(  857): TaskFingerRec: index: 42 client: 74 length: 1047\n" +
            "08-24 00:02:31.378 I/Add Value Station(  857): TaskFingerRec: index: 43 client: 75 length: 1364\n" +
            "08-24 00:02:31.379 I/Add Value Station(  857): TaskFingerRec: index: 44 client: 77 length: 1593\n" +
            "08-24 00:02:31.380 I/Add Value Station(  857): TaskFingerRec: index: 45 client: 78 length: 1555\n" +
            "08-24 00:02:31.380 I/Add Value Station(  857): TaskFingerRec: index: 46 client: 79 length: 1028\n" +
            "08-24 00:02:31.381 I/Add Value Station(  857): TaskFingerRec: index: 47 client: 80 length: 1027\n" +
            "08-24 00:02:31.381 I/Add Value Station(  857): TaskFingerRec: index: 48 client: 81 length: 1397\n" +
            "08-24 00:02:31.381 I/Add Value Station(  857): TaskFingerRec: index: 49 client: 82 length: 1701\n" +
            "08-24 00:02:31.382 I/Add Value Station(  857): TaskFingerRec: index: 50 client: 83 length: 1425\n" +
            "08-24 00:02:31.383 I/Add Value Station(  857): TaskFingerRec: index: 51 client: 86 length: 1262\n" +
            "08-24 00:02:31.383 I/Add Value Station(  857): TaskFingerRec: index: 52 client: 87 length: 872\n" +
            "08-24 00:02:31.383 I/Add Value Station(  857): TaskFingerRec: index: 53 client: 88 length: 1491\n" +
            "08-24 00:02:31.383 I/Add Value Station(  857): TaskFingerRec: index: 54 client: 91 length: 1534\n" +
            "08-24 00:02:31.384 I/Add Value Station(  857): TaskFingerRec: index: 55 client: 97 length: 801\n" +
            "08-24 00:02:31.384 I/Add Value Station(  857): TaskFingerRec: index: 56 client: 100 length: 1221\n" +
            "08-24 00:02:31.386 I/Add Value Station(  857): TaskFingerRec: index: 57 client: 101 length: 1189\n" +
            "08-24 00:02:31.386 I/Add Value Station(  857): TaskFingerRec: index: 58 client: 106 length: 1066\n" +
            "08-24 00:02:31.386 I/Add Value Station(  857): TaskFingerRec: index: 59 client: 107 length: 1633\n" +
            "08-24 00:02:31.387 I/Add Value Station(  857): TaskFingerRec: index: 60 client: 115 length: 1452\n" +
            "08-24 00:02:31.388 I/Add Value Station(  857): TaskFingerRec: index: 61 client: 134 length: 1366\n" +
            "08-24 00:02:31.388 I/Add Value Station(  857): TaskFingerRec: index: 62 client: 135 length: 1159\n" +
            "08-24 00:02:31.389 I/Add Value Station(  857): TaskFingerRec: index: 63 client: 137 length: 1455\n" +
            "08-24 00:02:31.389 I/Add Value Station(  857): TaskFingerRec: index: 64 client: 139 length: 1583\n" +
            "08-24 00:02:31.390 I/Add Value Station(  857): TaskFingerRec: index: 65 client: 142 length: 1449\n" +
            "08-24 00:02:31.390 I/Add Value Station(  857): TaskFingerRec: index: 66 client: 144 length: 1671\n" +
            "08-24 00:02:31.390 I/Add Value Station(  857): TaskFingerRec: index: 67 client: 145 length: 1263\n" +
            "08-24 00:02:31.391 I/Add Value Station(  857): TaskFingerRec: index: 68 client: 146 length: 1516\n" +
            "08-24 00:02:31.391 I/Add Value Station(  857): TaskFingerRec: index: 69 client: 147 length: 1284\n" +
            "08-24 00:02:31.391 I/Add Value Station(  857): TaskFingerRec: index: 70 client: 148 length: 1336\n" +
            "08-24 00:02:31.392 I/Add Value Station(  857): TaskFingerRec: index: 71 client: 152 length: 1233\n" +
            "08-24 00:02:31.415 I/Add Value Station(  857): TaskFingerRec: index: 72 client: 159 length: 1470\n" +
            "08-24 00:02:31.416 I/Add Value Station(  857): TaskFingerRec: index: 73 client: 161 length: 1402\n" +
            "08-24 00:02:31.417 I/Add Value Station(  857): TaskFingerRec: index: 74 client: 165 length: 1675\n" +
            "08-24 00:02:31.418 I/Add Value Station(  857): TaskFingerRec: index: 75 client: 167 length: 1290\n" +
            "08-24 00:02:31.419 I/Add Value Station(  857): TaskFingerRec: index: 76 client: 173 length: 1680\n" +
            "08-24 00:02:31.419 I/Add Value Station(  857): TaskFingerRec: index: 77 client: 178 length: 1203\n" +
            "08-24 00:02:31.419 I/Add Value Station(  857): TaskFingerRec: index: 78 client: 180 length: 1479";
    /**
     * Second capture in the same format, with 80 records (index 0 to 79). Compared with s1, it has
     * an extra record at index 61 with client 132 and length 1807, and each later s1 record
     * appears here one index higher. main's output for this pair is traced at the compare call.
     */
    static String s2 = "08-24 05:41:35.228 I/Add Value Station(  857): TaskFingerRec: index: 0 client: 2 length: 1468\n" +
            "08-24 05:41:35.229 I/Add Value Station(  857): TaskFingerRec: index: 1 client: 4 length: 1031\n" +
            "08-24 05:41:35.231 I/Add Value Station(  857): TaskFingerRec: index: 2 client: 5 length: 1388\n" +
            "08-24 05:41:35.233 I/Add Value Station(  857): TaskFingerRec: index: 3 client: 6 length: 1094\n" +
            "08-24 05:41:35.235 I/Add Value Station(  857): TaskFingerRec: index: 4 client: 12 length: 1612\n" +
            "08-24 05:41:35.236 I/Add Value Station(  857): TaskFingerRec: index: 5 client: 13 length: 1353\n" +
            "08-24 05:41:35.237 I/Add Value Station(  857): TaskFingerRec: index: 6 client: 17 length: 1357\n" +
            "08-24 05:41:35.238 I/Add Value Station(  857): TaskFingerRec: index: 7 client: 18 length: 1998\n" +
            "08-24 05:41:35.239 I/Add Value Station(  857): TaskFingerRec: index: 8 client: 20 length: 1315\n" +
            "08-24 05:41:35.240 I/Add Value Station(  857): TaskFingerRec: index: 9 client: 24 length: 1349\n" +
            "08-24 05:41:35.241 I/Add Value Station(  857): TaskFingerRec: index: 10 client: 27 length: 1061\n" +
            "08-24 05:41:35.242 I/Add Value Station(  857): TaskFingerRec: index: 11 client: 28 length: 1446\n" +
            "08-24 05:41:35.243 I/Add Value Station(  857): TaskFingerRec: index: 12 client: 30 length: 1148\n" +
            "08-24 05:41:35.244 I/Add Value Station(  857): TaskFingerRec: index: 13 client: 31 length: 1583\n" +
            "08-24 05:41:35.248 I/Add Value Station(  857): TaskFingerRec: index: 14 client: 32 length: 1632\n" +
            "08-24 05:41:35.250 I/Add Value Station(  857): TaskFingerRec: index: 15 client: 33 length: 1228\n" +
            "08-24 05:41:35.251 I/Add Value Station(  857): TaskFingerRec: index: 16 client: 34 length: 1442\n" +
            "08-24 05:41:35.253 I/Add Value Station(  857): TaskFingerRec: index: 17 client: 39 length: 1243\n" +
            "08-24 05:41:35.254 I/Add Value Station(  857): TaskFingerRec: index: 18 client: 41 length: 1135\n" +
            "08-24 05:41:35.255 I/Add Value Station(  857): TaskFingerRec: index: 19 client: 42 length: 1491\n" +
            "08-24 05:41:35.257 I/Add Value Station(  857): TaskFingerRec: index: 20 client: 43 length: 1566\n" +
            "08-24 05:41:35.258 I/Add Value Station(  857): TaskFingerRec: index: 21 client: 44 length: 1566\n" +
            "08-24 05:41:35.259 I/Add Value Station(  857): TaskFingerRec: index: 22 client: 45 length: 1801\n" +
            "08-24 05:41:35.260 I/Add Value Station(  857): TaskFingerRec: index: 23 client: 46 length: 1229\n" +
            "08-24 05:41:35.261 I/Add Value Station(  857): TaskFingerRec: index: 24 client: 48 length: 1009\n" +
            "08-24 05:41:35.261 I/Add Value Station(  857): TaskFingerRec: index: 25 client: 50 length: 1788\n" +
            "08-24 05:41:35.262 I/Add Value Station(  857): TaskFingerRec: index: 26 client: 51 length: 1398\n" +
            "08-24 05:41:35.263 I/Add Value Station(  857): TaskFingerRec: index: 27 client: 53 length: 1679\n" +
            "08-24 05:41:35.264 I/Add Value Station(  857): TaskFingerRec: index: 28 client: 54 length: 1475\n" +
            "08-24 05:41:35.266 I/Add Value Station(  857): TaskFingerRec: index: 29 client: 56 length: 1174\n" +
            "08-24 05:41:35.268 I/Add Value Station(  857): TaskFingerRec: index: 30 client: 57 length: 1078\n" +
            "08-24 05:41:35.269 I/Add Value Station(  857): TaskFingerRec: index: 31 client: 58 length: 1020\n" +
            "08-24 05:41:35.270 I/Add Value Station(  857): TaskFingerRec: index: 32 client: 61 length: 1228\n" +
            "08-24 05:41:35.271 I/Add Value Station(  857): TaskFingerRec: index: 33 client: 62 length: 1517\n" +
            "08-24 05:41:35.272 I/Add Value Station(  857): TaskFingerRec: index: 34 client: 64 length: 1615\n" +
            "08-24 05:41:35.273 I/Add Value Station(  857): TaskFingerRec: index: 35 client: 65 length: 1298\n" +
            "08-24 05:41:35.274 I/Add Value Station(  857): TaskFingerRec: index: 36 client: 66 length: 1450\n" +
            "08-24 05:41:35.275 I/Add Value Station(  857): TaskFingerRec: index: 37 client: 68 length: 1682\n" +
            "08-24 05:41:35.276 I/Add Value Station(  857): TaskFingerRec: index: 38 client: 69 length: 1568\n" +
            "08-24 05:41:35.277 I/Add Value Station(  857): TaskFingerRec: index: 39 client: 70 length: 1490\n" +
            "08-24 05:41:35.278 I/Add Value Station(  857): TaskFingerRec: index: 40 client: 71 length: 1156\n" +
            "08-24 05:41:35.280 I/Add Value Station(  857): TaskFingerRec: index: 41 client: 72 length: 1175\n" +
            "08-24 05:41:35.281 I/Add Value Station(  857): TaskFingerRec: index: 42 client: 74 length: 1047\n" +
            "08-24 05:41:35.282 I/Add Value Station(  857): TaskFingerRec: index: 43 client: 75 length: 1364\n" +
            "08-24 05:41:35.284 I/Add Value Station(  857): TaskFingerRec: index: 44 client: 77 length: 1593\n" +
            "08-24 05:41:35.285 I/Add Value Station(  857): TaskFingerRec: index: 45 client: 78 length: 1555\n" +
            "08-24 05:41:35.286 I/Add Value Station(  857): TaskFingerRec: index: 46 client: 79 length: 1028\n" +
            "08-24 05:41:35.287 I/Add Value Station(  857): TaskFingerRec: index: 47 client: 80 length: 1027\n" +
            "08-24 05:41:35.288 I/Add Value Station(  857): TaskFingerRec: index: 48 client: 81 length: 1397\n" +
            "08-24 05:41:35.289 I/Add Value Station(  857): TaskFingerRec: index: 49 client: 82 length: 1701\n" +
            "08-24 05:41:35.290 I/Add Value Station(  857): TaskFingerRec: index: 50 client: 83 length: 1425\n" +
            "08-24 05:41:35.291 I/Add Value Station(  857): TaskFingerRec: index: 51 client: 86 length: 1262\n" +
            "08-24 05:41:35.292 I/Add Value Station(  857): TaskFingerRec: index: 52 client: 87 length: 872\n" +
            "08-24 05:41:35.293 I/Add Value Station(  857): TaskFingerRec: index: 53 client: 88 length: 1491\n" +
            "08-24 05:41:35.295 I/Add Value Station(  857): TaskFingerRec: index: 54 client: 91 length: 1534\n" +
            "08-24 05:41:35.295 I/Add Value Station(  857): TaskFingerRec: index: 55 client: 97 length: 801\n" +
            "08-24 05:41:35.297 I/Add Value Station(  857): TaskFingerRec: index: 56 client: 100 length: 1221\n" +
            "08-24 05:41:35.298 I/Add Value Station(  857): TaskFingerRec: index: 57 client: 101 length: 1189\n" +
            "08-24 05:41:35.299 I/Add Value Station(  857): TaskFingerRec: index: 58 client: 106 length: 1066\n" +
            "08-24 05:41:35.300 I/Add Value Station(  857): TaskFingerRec: index: 59 client: 107 length: 1633\n" +
            "08-24 05:41:35.301 I/Add Value Station(  857): TaskFingerRec: index: 60 client: 115 length: 1452\n" +
            "08-24 05:41:35.303 I/Add Value Station(  857): TaskFingerRec: index: 61 client: 132 length: 1807\n" +
            "08-24 05:41:35.304 I/Add Value Station(  857): TaskFingerRec: index: 62 client: 134 length: 1366\n" +
            "08-24 05:41:35.305 I/Add Value Station(  857): TaskFingerRec: index: 63 client: 135 length: 1159\n" +
            "08-24 05:41:35.307 I/Add Value Station(  857): TaskFingerRec: index: 64 client: 137 length: 1455\n" +
            "08-24 05:41:35.308 I/Add Value Station(  857): TaskFingerRec: index: 65 client: 139 length: 1583\n" +
            "08-24 05:41:35.309 I/Add Value Station(  857): TaskFingerRec: index: 66 client: 142 length: 1449\n" +
            "08-24 05:41:35.310 I/Add Value Station(  857): TaskFingerRec: index: 67 client: 144 length: 1671\n" +
            "08-24 05:41:35.311 I/Add Value Station(  857): TaskFingerRec: index: 68 client: 145 length: 1263\n" +
            "08-24 05:41:35.312 I/Add Value Station(  857): TaskFingerRec: index: 69 client: 146 length: 1516\n" +
            "08-24 05:41:35.314 I/Add Value Station(  857): TaskFingerRec: index: 70 client: 147 length: 1284\n" +
            "08-24 05:41:35.316 I/Add Value Station(  857): TaskFingerRec: index: 71 client: 148 length: 1336\n" +
            "08-24 05:41:35.317 I/Add Value Station(  857): TaskFingerRec: index: 72 client: 152 length: 1233\n" +
            "08-24 05:41:35.319 I/Add Value Station(  857): TaskFingerRec: index: 73 client: 159 length: 1470\n" +
            "08-24 05:41:35.321 I/Add Value Station(  857): TaskFingerRec: index: 74 client: 161 length: 1402\n" +
            "08-24 05:41:35.322 I/Add Value Station(  857): TaskFingerRec: index: 75 client: 165 length: 1675\n" +
            "08-24 05:41:35.330 I/Add Value Station(  857): TaskFingerRec: index: 76 client: 167 length: 1290\n" +
            "08-24 05:41:35.331 I/Add Value Station(  857): TaskFingerRec: index: 77 client: 173 length: 1680\n" +
            "08-24 05:41:35.333 I/Add Value Station(  857): TaskFingerRec: index: 78 client: 178 length: 1203\n" +
            "08-24 05:41:35.334 I/Add Value Station(  857): TaskFingerRec: index: 79 client: 180 length: 1479";

    /**
     * Parsed from the "index:" field. compare checks it too, so two records with the same client
     * and length but a different index are reported as a mismatch.
     */
    int index;
    /**
     * Parsed from the "client:" field. This is the only value main copies into the integer lists
     * for the membership checks.
     */
    int client;
    /**
     * Parsed from the text after "length:" up to the end of the line. It is set only by the
     * constructor, like the other two fields.
     */
    int length;

    /**
     * Ignores its arguments and always compares s1 against s2. It parses both captures before any
     * comparison starts.
     */
    public static void main(String[] args) {
        ArrayList<checkFingerString> arr1 = getArr(s1);
        ArrayList<checkFingerString> arr2 = getArr(s2);
        // These hold only the client numbers, in list order, for the two membership loops that run
        // after the positional loop.
        ArrayList<Integer> arrNum1 = new ArrayList<>();
        ArrayList<Integer> arrNum2 = new ArrayList<>();
        int size1 = arr1.size();
        int size2 = arr2.size();
        // The loop must cover every position of the longer list. The two guards below handle
        // positions that the shorter list lacks. With s1 and s2, max is 80.
        int max = size1 > size2? size1: size2;
        for (int i = 0; i < max; i++) {
            // Client numbers are added before the guards so that records only the longer list has
            // still reach the membership checks.
            if (i < size1) arrNum1.add(arr1.get(i).client);
            if (i < size2) arrNum2.add(arr2.get(i).client);
            // Here only arr2 has position i. The continue skips the compare below, which would
            // otherwise call arr1.get(i) past the end and throw. This guard and the next cannot
            // both hold, because i is always below max.
            if (i >= size1) {
                System.out.println("line :" + i + " single : " + arr2.get(i));
                continue;
            }
            // The mirror case: only arr1 has position i. Its record is printed as "single" and the
            // compare is skipped.
            if (i >= size2) {
                System.out.println("line :" + i + " single : " + arr1.get(i));
                continue;
            }
            // Positions are paired by list order, so one inserted record makes every later pair
            // differ. With these captures, positions 0 to 60 match. At 61, s1 has client 134 and
            // length 1366, while s2 has client 132 and length 1807, so "wrong" is printed.
            // Positions 62 to 78 also print "wrong" because of the shift, and position 79 prints
            // "single" for the s2 record.
            if (!arr1.get(i).compare(arr2.get(i))) {
                System.out.println("line :" + i + " wrong 1 : " + arr1.get(i) + " 2 : " + arr2.get(i));
            }
        }
        // ArrayList.contains on Integer elements compares by value with Integer.equals, not by
        // identity. Each call scans the whole other list, so the cost grows with the product of
        // the two sizes. For s1 against s2, every s1 client also occurs in s2, so this loop prints
        // nothing.
        for (int i = 0; i < arrNum1.size(); i++) {
            if (!arrNum2.contains(arrNum1.get(i))){
                System.out.println("client only exists on one list : " + arrNum1.get(i));
            }
        }
        // The reverse check, from the second list against the first. For these captures it prints
        // only 132. A client repeated in one list and absent from the other is printed once for
        // each occurrence, because the loop walks the list without removing duplicates.
        for (int i = 0; i < arrNum2.size(); i++) {
            if (!arrNum1.contains(arrNum2.get(i))){
                System.out.println("client only exists on one list : " + arrNum2.get(i));
            }
        }
    }

    /**
     * The line must contain "index:", then "client:", then "length:", in that order. If "client:"
     * or "length:" is missing, indexOf returns -1 as an end bound and substring throws
     * StringIndexOutOfBoundsException. The markers must also be in this order so that each begin
     * index comes before its end index.
     */
    public checkFingerString(String s){
        // The +6 is the length of "index:". The slice runs from just after that marker up to the
        // start of "client:". For the first line it is " 0 ", spaces included, and whatever
        // Str.getNum returns for that text is stored.
        index = Str.getNum(s.substring(s.indexOf("index:") + 6, s.indexOf("client:")));
        // The +7 is the length of "client:". The slice ends where "length:" begins. For the first
        // line it is " 2 ".
        client = Str.getNum(s.substring(s.indexOf("client:") + 7, s.indexOf("length:")));
        // This slice runs to the end of the line, so for the first line it is " 1468". Any text
        // after the number in the log line would also end up in the slice passed to Str.getNum.
        length = Str.getNum(s.substring(s.indexOf("length:") + 7, s.length()));
    }

    /**
     * Produces one record per line, in the order the lines appear. main depends on that order to
     * pair records by position.
     */
    public static ArrayList<checkFingerString> getArr(String s){
        ArrayList<checkFingerString> l = new ArrayList<>();
        // String.split drops trailing empty strings, so a newline after the last line adds no
        // record. A blank line in the middle becomes an empty string, and its constructor call
        // throws from substring because no markers are found.
        for (String line: s.split("\n")) {
            l.add(new checkFingerString(line));
        }
        // The list is new on every call, so the two calls in main share no state.
        return l;
    }

    /**
     * Returns true only when all three parsed values match. This is a separate method rather than
     * an equals override, so list methods such as contains applied to these objects would still
     * compare identity. That is why main compares client numbers through Integer lists instead.
     */
    public boolean compare(checkFingerString c){
        return index == c.index && client == c.client && length == c.length;
    }

    /**
     * Produces the text appended after "wrong 1 :", "2 :" and "single :" in main's output.
     */
    @Override
    public String toString() {
        // The leading space keeps the output readable after the label's colon. For example,
        // position 61 of s1 prints " index: 61 client: 134 length: 1366".
        return " index: " + index + " client: " + client + " length: " + length;
    }
}
