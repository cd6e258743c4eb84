/*
 * Holds a fixed table of integer arrays and eight integer fields whose values are the positions 0
 * through 7, so a caller picks an array and reads an entry by position. Nothing here computes
 * anything. All state is static, set once when the class is initialized, and shared by every
 * reader. Each non-empty array lists its values in strictly ascending order. The values fall into
 * two bands, eight-digit ones starting 168 and ten-digit ones starting 2130, with the smaller band
 * always first. Many values recur across arrays at different positions, so a position means
 * something only together with the array it indexes.
 */
package app.styles;

/**
 * The class is abstract and has only static members, so everything is read through the class name
 * and no instance is needed. The fields are initialized in the order written, the first time the
 * class is used.
 */
public abstract class StyleableAttrs {
    /**
     * The eight index fields hold 0 through 7, in the order their names give. They are static but
     * not final, so they are ordinary variables rather than compile-time constants, and each read
     * sees the value the field holds at that moment. An index works only when it is below the
     * target array's length: indexOne reads the second entry of the two-entry styleableAttrIds06
     * but throws ArrayIndexOutOfBoundsException on the one-entry styleableAttrIds02.
     */
    public static int indexZero = 0;
    public static int indexOne = 1;
    public static int indexTwo = 2;
    public static int indexThree = 3;
    public static int indexFour = 4;
    public static int indexFive = 5;
    public static int indexSix = 6;
    /**
     * indexSeven is the highest position these fields reach. An entry at position 8 or later, such
     * as the ninth value 2130970084 of styleableAttrIds11, needs a literal index or one computed
     * from the array's length.
     */
    public static int indexSeven = 7;
    /**
     * Has twenty-nine entries, so every index field is in range here. indexThree reads 2130968960,
     * the first of six consecutive values 2130968960 to 2130968965. The same run sits at positions
     * 5 to 10 of styleableAttrIds69, so the index that finds a value depends on which array holds
     * it.
     */
    public static int[] styleableAttrIds01 = new int[] {
        2130968671,
        2130968678,
        2130968679,
        2130968960,
        2130968961,
        2130968962,
        2130968963,
        2130968964,
        2130968965,
        2130969026,
        2130969052,
        2130969053,
        2130969101,
        2130969287,
        2130969295,
        2130969307,
        2130969308,
        2130969317,
        2130969349,
        2130969385,
        2130969542,
        2130969752,
        2130969836,
        2130969853,
        2130969854,
        2130970120,
        2130970125,
        2130970354,
        2130970369
    };

    /**
     * Has a single entry, so only indexZero is in range. 16842931 is also position 0 of
     * styleableAttrIds31, styleableAttrIds42 and styleableAttrIds49, because it is the smallest
     * value in each of them.
     */
    public static int[] styleableAttrIds02 = new int[] {
        16842931
    };

    /**
     * Its one entry, 16843071, is position 0 of styleableAttrIds23 and position 3 of
     * styleableAttrIds67.
     */
    public static int[] styleableAttrIds03 = new int[] {
        16843071
    };

    /**
     * This array is empty, with length 0. A loop over it runs zero times, and reading it with any
     * index field, even indexZero, throws ArrayIndexOutOfBoundsException. It is still a non-null
     * array object.
     */
    public static int[] styleableAttrIds04 = new int[] {
    };

    /**
     * Has six entries, so indexZero through indexFive are valid. indexFive reads 2130970369, the
     * last value, which is also the last entry of styleableAttrIds01 but at position 28 there.
     */
    public static int[] styleableAttrIds05 = new int[] {
        2130968671,
        2130968678,
        2130968847,
        2130969287,
        2130970125,
        2130970369
    };

    /**
     * Has two entries, so any index from indexTwo upward is out of range.
     */
    public static int[] styleableAttrIds06 = new int[] {
        2130969145,
        2130969357
    };

    /**
     * Has exactly eight entries, so indexZero through indexSeven cover it with none to spare, and
     * indexSeven reads 2130970028. Only the first value is from the lower band.
     */
    public static int[] styleableAttrIds07 = new int[] {
        16842994,
        2130968754,
        2130968757,
        2130969525,
        2130969526,
        2130969746,
        2130970008,
        2130970028
    };

    /**
     * Holds the same six values in the same order as styleableAttrIds60. Each array initializer
     * creates its own array, though, so writing an element of one leaves the other unchanged.
     */
    public static int[] styleableAttrIds08 = new int[] {
        16843036,
        16843156,
        16843157,
        16843158,
        16843532,
        16843533
    };

    /**
     * Here 16843161 is the second entry. It is the only entry of styleableAttrIds61 and the first
     * of styleableAttrIds10.
     */
    public static int[] styleableAttrIds09 = new int[] {
        16842960,
        16843161
    };

    public static int[] styleableAttrIds10 = new int[] {
        16843161,
        16843849,
        16843850,
        16843851
    };

    /**
     * Has nine entries, one more than the index fields can reach.
     */
    public static int[] styleableAttrIds11 = new int[] {
        16842964,
        16843919,
        16844096,
        2130969101,
        2130969146,
        2130969514,
        2130969515,
        2130969516,
        2130970084
    };

    /**
     * The values ascend but are not consecutive: 2130970076 is followed by 2130970080, so a
     * position cannot be found by subtracting the first value.
     */
    public static int[] styleableAttrIds12 = new int[] {
        2130970075,
        2130970076,
        2130970080,
        2130970081
    };

    /**
     * Holds three consecutive values, so the entry at position i is 2130969506 plus i. For
     * example, indexTwo reads 2130969508.
     */
    public static int[] styleableAttrIds13 = new int[] {
        2130969506,
        2130969507,
        2130969508
    };

    public static int[] styleableAttrIds14 = new int[] {
        16843033,
        2130970059,
        2130970331,
        2130970332
    };

    public static int[] styleableAttrIds15 = new int[] {
        16843074,
        2130970323,
        2130970324,
        2130970325
    };

    /**
     * Has seven entries, all from the lower band. indexSix reads the last one, 16843667, and
     * indexSeven is out of range.
     */
    public static int[] styleableAttrIds16 = new int[] {
        16842804,
        16843117,
        16843118,
        16843119,
        16843120,
        16843666,
        16843667
    };

    /**
     * Has twenty-two entries. Its last four values, 2130969240, 2130969250, 2130970195 and
     * 2130970270, are also the last four of styleableAttrIds66, at positions 18 to 21 here and 12
     * to 15 there.
     */
    public static int[] styleableAttrIds17 = new int[] {
        16842804,
        2130968660,
        2130968661,
        2130968662,
        2130968663,
        2130968664,
        2130969080,
        2130969081,
        2130969082,
        2130969083,
        2130969085,
        2130969086,
        2130969087,
        2130969088,
        2130969106,
        2130969199,
        2130969240,
        2130969250,
        2130969418,
        2130969518,
        2130970195,
        2130970270
    };

    /**
     * The largest array, with 127 entries, only the first two from the lower band. Positions 2 to
     * 14 hold the consecutive run 2130968579 to 2130968591. The run resumes at 2130968593, and
     * 2130968592 is absent here though it appears in styleableAttrIds47. A value added here must
     * go in its sorted place, which moves every later entry up one position.
     */
    public static int[] styleableAttrIds18 = new int[] {
        16842839,
        16842926,
        2130968579,
        2130968580,
        2130968581,
        2130968582,
        2130968583,
        2130968584,
        2130968585,
        2130968586,
        2130968587,
        2130968588,
        2130968589,
        2130968590,
        2130968591,
        2130968593,
        2130968594,
        2130968595,
        2130968596,
        2130968597,
        2130968598,
        2130968599,
        2130968600,
        2130968601,
        2130968602,
        2130968603,
        2130968604,
        2130968605,
        2130968606,
        2130968607,
        2130968608,
        2130968609,
        2130968610,
        2130968611,
        2130968620,
        2130968625,
        2130968626,
        2130968627,
        2130968628,
        2130968657,
        2130968725,
        2130968746,
        2130968747,
        2130968748,
        2130968749,
        2130968750,
        2130968760,
        2130968761,
        2130968790,
        2130968803,
        2130968865,
        2130968866,
        2130968867,
        2130968871,
        2130968872,
        2130968873,
        2130968874,
        2130968900,
        2130968902,
        2130968924,
        2130968994,
        2130969049,
        2130969050,
        2130969051,
        2130969058,
        2130969063,
        2130969093,
        2130969094,
        2130969097,
        2130969098,
        2130969099,
        2130969307,
        2130969336,
        2130969521,
        2130969522,
        2130969523,
        2130969524,
        2130969527,
        2130969529,
        2130969530,
        2130969531,
        2130969532,
        2130969533,
        2130969534,
        2130969535,
        2130969536,
        2130969795,
        2130969796,
        2130969797,
        2130969835,
        2130969837,
        2130969861,
        2130969863,
        2130969864,
        2130969865,
        2130969935,
        2130969938,
        2130969941,
        2130969942,
        2130970043,
        2130970044,
        2130970137,
        2130970231,
        2130970233,
        2130970234,
        2130970235,
        2130970237,
        2130970238,
        2130970239,
        2130970240,
        2130970257,
        2130970259,
        2130970372,
        2130970373,
        2130970375,
        2130970376,
        2130970436,
        2130970457,
        2130970458,
        2130970459,
        2130970460,
        2130970461,
        2130970462,
        2130970463,
        2130970464,
        2130970465,
        2130970466
    };

    /**
     * Has seventeen entries, including a run of seven consecutive values, 2130969180 to
     * 2130969186, at positions 3 to 9.
     */
    public static int[] styleableAttrIds19 = new int[] {
        2130968624,
        2130968682,
        2130969101,
        2130969180,
        2130969181,
        2130969182,
        2130969183,
        2130969184,
        2130969185,
        2130969186,
        2130969296,
        2130969662,
        2130969751,
        2130969787,
        2130969789,
        2130969790,
        2130969875
    };

    /**
     * 2130969951 and 2130969962 close this five-entry array at positions 3 and 4. The same pair
     * sits side by side in eight other arrays, for example at positions 8 and 9 of
     * styleableAttrIds58.
     */
    public static int[] styleableAttrIds20 = new int[] {
        16843072,
        2130968932,
        2130969378,
        2130969951,
        2130969962
    };

    /**
     * Has twenty-five entries. The consecutive values skip from 2130968715 to 2130968717, and the
     * missing 2130968716 is the only entry of styleableAttrIds55.
     */
    public static int[] styleableAttrIds21 = new int[] {
        16843039,
        16843040,
        16843840,
        2130968682,
        2130968710,
        2130968711,
        2130968712,
        2130968713,
        2130968714,
        2130968715,
        2130968717,
        2130968718,
        2130968719,
        2130968720,
        2130969261,
        2130969586,
        2130969587,
        2130969588,
        2130969787,
        2130969789,
        2130969790,
        2130969794,
        2130969951,
        2130969962,
        2130969994
    };

    public static int[] styleableAttrIds22 = new int[] {
        2130968632
    };

    /**
     * Has thirteen entries, opening with the lower-band pair 16843071 and 16843072. 16843072 is
     * also position 0 of styleableAttrIds20 and position 1 of styleableAttrIds69.
     */
    public static int[] styleableAttrIds23 = new int[] {
        16843071,
        16843072,
        2130968764,
        2130968765,
        2130968766,
        2130968768,
        2130968769,
        2130968770,
        2130968967,
        2130968968,
        2130968970,
        2130968971,
        2130968973
    };

    /**
     * Has forty-two entries. The seven lower-band values fill positions 0 to 6, so the first
     * upper-band value, 2130968795, is the one indexSeven reads.
     */
    public static int[] styleableAttrIds24 = new int[] {
        16842804,
        16842901,
        16842904,
        16842923,
        16843039,
        16843087,
        16843237,
        2130968795,
        2130968796,
        2130968800,
        2130968801,
        2130968804,
        2130968805,
        2130968806,
        2130968808,
        2130968809,
        2130968810,
        2130968811,
        2130968812,
        2130968813,
        2130968814,
        2130968819,
        2130968820,
        2130968821,
        2130968823,
        2130968840,
        2130968841,
        2130968842,
        2130968843,
        2130968844,
        2130968845,
        2130968846,
        2130969121,
        2130969293,
        2130969319,
        2130969324,
        2130969887,
        2130969951,
        2130969962,
        2130970005,
        2130970260,
        2130970276
    };

    public static int[] styleableAttrIds25 = new int[] {
        2130968794,
        2130968815,
        2130968816,
        2130968817,
        2130969946,
        2130970029,
        2130970030
    };

    /**
     * Has thirty-three entries. Positions 7 to 17 hold eleven consecutive values, 2130969157 to
     * 2130969167.
     */
    public static int[] styleableAttrIds26 = new int[] {
        2130968852,
        2130968853,
        2130968854,
        2130968855,
        2130968856,
        2130968857,
        2130968974,
        2130969157,
        2130969158,
        2130969159,
        2130969160,
        2130969161,
        2130969162,
        2130969163,
        2130969164,
        2130969165,
        2130969166,
        2130969167,
        2130969179,
        2130969252,
        2130969654,
        2130969923,
        2130969925,
        2130970085,
        2130970120,
        2130970122,
        2130970354,
        2130970356,
        2130970357,
        2130970364,
        2130970365,
        2130970368,
        2130970371
    };

    public static int[] styleableAttrIds27 = new int[] {
        2130969429,
        2130969430
    };

    /**
     * Has five entries: three from the lower band and then two from the upper. 16843173 is also
     * the first entry of styleableAttrIds40.
     */
    public static int[] styleableAttrIds28 = new int[] {
        16843173,
        16843551,
        16844359,
        2130968633,
        2130969410
    };

    public static int[] styleableAttrIds29 = new int[] {
        16843015,
        2130968751,
        2130968762,
        2130968763
    };

    public static int[] styleableAttrIds30 = new int[] {
        2130969409,
        2130970083
    };

    public static int[] styleableAttrIds31 = new int[] {
        16842931,
        2130969426,
        2130969427,
        2130969428,
        2130969480,
        2130969494,
        2130969495
    };

    /**
     * Has eight entries, all from the upper band, so the index fields map onto it one to one.
     */
    public static int[] styleableAttrIds32 = new int[] {
        2130968651,
        2130968652,
        2130968702,
        2130968864,
        2130969084,
        2130969260,
        2130970042,
        2130970304
    };

    /**
     * Has seventeen entries. 2130969101, at position 4, also appears in styleableAttrIds01,
     * styleableAttrIds11, styleableAttrIds19, styleableAttrIds44, styleableAttrIds49 and
     * styleableAttrIds58.
     */
    public static int[] styleableAttrIds33 = new int[] {
        16842766,
        2130968682,
        2130968683,
        2130968724,
        2130969101,
        2130969121,
        2130969187,
        2130969188,
        2130969293,
        2130969314,
        2130969652,
        2130969850,
        2130969887,
        2130969951,
        2130969962,
        2130970005,
        2130970426
    };

    public static int[] styleableAttrIds34 = new int[] {
        2130968708
    };

    public static int[] styleableAttrIds35 = new int[] {
        2130969309,
        2130969519
    };

    /**
     * Holds eight consecutive values, so the entry at each index is 2130969241 plus that index.
     * indexZero reads 2130969241 and indexFive reads 2130969246. It is the only eight-entry array
     * here where that sum holds at every position.
     */
    public static int[] styleableAttrIds36 = new int[] {
        2130969241,
        2130969242,
        2130969243,
        2130969244,
        2130969245,
        2130969246,
        2130969247,
        2130969248
    };

    public static int[] styleableAttrIds37 = new int[] {
        16844082,
        16844083,
        16844095,
        16844143,
        16844144,
        2130969239,
        2130969249,
        2130969250,
        2130969251,
        2130970419
    };

    public static int[] styleableAttrIds38 = new int[] {
        16843017,
        16843264,
        2130969254
    };

    /**
     * Has twelve entries, all from the lower band, so positions 8 to 11 lie beyond the index
     * fields.
     */
    public static int[] styleableAttrIds39 = new int[] {
        16843165,
        16843166,
        16843169,
        16843170,
        16843171,
        16843172,
        16843265,
        16843275,
        16844048,
        16844049,
        16844050,
        16844051
    };

    public static int[] styleableAttrIds40 = new int[] {
        16843173,
        16844052
    };

    public static int[] styleableAttrIds41 = new int[] {
        16842927,
        16842948,
        16843046,
        16843047,
        16843048,
        2130969053,
        2130969061,
        2130969660,
        2130970001
    };

    public static int[] styleableAttrIds42 = new int[] {
        16842931,
        16842996,
        16842997,
        16843137
    };

    public static int[] styleableAttrIds43 = new int[] {
        16843436,
        16843437
    };

    /**
     * Has twenty-four entries. Seven come from the lower band, so indexSeven reads 2130968682.
     */
    public static int[] styleableAttrIds44 = new int[] {
        16842964,
        16843014,
        16843191,
        16843192,
        16843193,
        16843194,
        16843237,
        2130968682,
        2130968683,
        2130969003,
        2130969101,
        2130969317,
        2130969320,
        2130969322,
        2130969323,
        2130969325,
        2130969326,
        2130969772,
        2130969887,
        2130969951,
        2130969962,
        2130970110,
        2130970112,
        2130970370
    };

    public static int[] styleableAttrIds45 = new int[] {
        16843237,
        2130968767,
        2130968795,
        2130968797,
        2130968798,
        2130968799,
        2130968800,
        2130969887,
        2130969951,
        2130969962,
        2130970077,
        2130970110,
        2130970112
    };

    public static int[] styleableAttrIds46 = new int[] {
        16842766,
        16842960,
        16843156,
        16843230,
        16843231,
        16843232
    };

    /**
     * Has twenty-three entries, with thirteen from the lower band. Every index field therefore
     * reads a lower-band value here.
     */
    public static int[] styleableAttrIds47 = new int[] {
        16842754,
        16842766,
        16842960,
        16843014,
        16843156,
        16843230,
        16843231,
        16843233,
        16843234,
        16843235,
        16843236,
        16843237,
        16843375,
        2130968592,
        2130968612,
        2130968614,
        2130968634,
        2130968959,
        2130969325,
        2130969326,
        2130969763,
        2130969996,
        2130970378
    };

    public static int[] styleableAttrIds48 = new int[] {
        16842926,
        16843052,
        16843053,
        16843054,
        16843055,
        16843056,
        16843057,
        2130969849,
        2130970113
    };

    /**
     * Has thirty-eight entries. indexFour reads 2130968727, the first upper-band value, after four
     * lower-band ones.
     */
    public static int[] styleableAttrIds49 = new int[] {
        16842931,
        16842964,
        16842973,
        16843039,
        2130968727,
        2130969059,
        2130969060,
        2130969090,
        2130969101,
        2130969116,
        2130969285,
        2130969374,
        2130969377,
        2130969380,
        2130969381,
        2130969382,
        2130969383,
        2130969388,
        2130969389,
        2130969390,
        2130969391,
        2130969392,
        2130969393,
        2130969394,
        2130969395,
        2130969399,
        2130969401,
        2130969403,
        2130969404,
        2130969661,
        2130969951,
        2130969962,
        2130970070,
        2130970114,
        2130970115,
        2130970116,
        2130970117,
        2130970379
    };

    public static int[] styleableAttrIds50 = new int[] {
        16843126,
        16843465,
        2130969775
    };

    public static int[] styleableAttrIds51 = new int[] {
        2130970074
    };

    public static int[] styleableAttrIds52 = new int[] {
        2130969786,
        2130969793
    };

    /**
     * Has twelve entries. Positions 3 to 7 hold 2130969189 to 2130969193, so indexSeven reads
     * 2130969193.
     */
    public static int[] styleableAttrIds53 = new int[] {
        16842948,
        16842987,
        16842993,
        2130969189,
        2130969190,
        2130969191,
        2130969192,
        2130969193,
        2130969424,
        2130969882,
        2130970041,
        2130970060
    };

    public static int[] styleableAttrIds54 = new int[] {
        2130969360
    };

    public static int[] styleableAttrIds55 = new int[] {
        2130968716
    };

    /**
     * Has twenty-nine entries. Seven come from the lower band, so upper-band entries begin at
     * position 7 with 2130968638.
     */
    public static int[] styleableAttrIds56 = new int[] {
        16842804,
        16842970,
        16843039,
        16843087,
        16843088,
        16843296,
        16843364,
        2130968638,
        2130968639,
        2130968658,
        2130968670,
        2130968682,
        2130968840,
        2130968931,
        2130969040,
        2130969262,
        2130969285,
        2130969294,
        2130969328,
        2130969421,
        2130969858,
        2130969859,
        2130969932,
        2130969933,
        2130969934,
        2130970119,
        2130970131,
        2130970428,
        2130970442
    };

    /**
     * Holds three consecutive values, so indexOne reads 2130970034.
     */
    public static int[] styleableAttrIds57 = new int[] {
        2130970033,
        2130970034,
        2130970035
    };

    public static int[] styleableAttrIds58 = new int[] {
        16843039,
        2130968613,
        2130968642,
        2130968677,
        2130968682,
        2130968683,
        2130969101,
        2130969646,
        2130969951,
        2130969962
    };

    public static int[] styleableAttrIds59 = new int[] {
        16842930,
        16843126,
        16843131,
        16843362,
        2130969836
    };

    /**
     * A separate array with the same content as styleableAttrIds08. The two stay equal only as
     * long as neither is written.
     */
    public static int[] styleableAttrIds60 = new int[] {
        16843036,
        16843156,
        16843157,
        16843158,
        16843532,
        16843533
    };

    /**
     * Its one entry, 16843161, is also the last of styleableAttrIds09 and the first of
     * styleableAttrIds10.
     */
    public static int[] styleableAttrIds61 = new int[] {
        16843161
    };

    public static int[] styleableAttrIds62 = new int[] {
        2130968744,
        2130968832,
        2130969264,
        2130969513,
        2130969885,
        2130970086,
        2130970088,
        2130970134
    };

    public static int[] styleableAttrIds63 = new int[] {
        16843044,
        16843045,
        16843074,
        2130970007,
        2130970053,
        2130970135,
        2130970136,
        2130970138,
        2130970315,
        2130970316,
        2130970317,
        2130970385,
        2130970407,
        2130970408
    };

    public static int[] styleableAttrIds64 = new int[] {
        16842754,
        16842994,
        16843087
    };

    /**
     * Has twenty-seven entries, all from the upper band, covering 2130970160 to 2130970188 except
     * 2130970182 and 2130970185. Up to position 21 the entry is 2130970160 plus the position.
     * After each gap it runs one ahead and then two ahead, so position 22 holds 2130970183.
     */
    public static int[] styleableAttrIds65 = new int[] {
        2130970160,
        2130970161,
        2130970162,
        2130970163,
        2130970164,
        2130970165,
        2130970166,
        2130970167,
        2130970168,
        2130970169,
        2130970170,
        2130970171,
        2130970172,
        2130970173,
        2130970174,
        2130970175,
        2130970176,
        2130970177,
        2130970178,
        2130970179,
        2130970180,
        2130970181,
        2130970183,
        2130970184,
        2130970186,
        2130970187,
        2130970188
    };

    public static int[] styleableAttrIds66 = new int[] {
        16842901,
        16842902,
        16842903,
        16842904,
        16842906,
        16842907,
        16843105,
        16843106,
        16843107,
        16843108,
        16843692,
        16844165,
        2130969240,
        2130969250,
        2130970195,
        2130970270
    };

    /**
     * The second largest array, with seventy-five entries. Its seven lower-band values come first,
     * so upper-band entries start at position 7 with 2130968732.
     */
    public static int[] styleableAttrIds67 = new int[] {
        16842766,
        16842906,
        16843039,
        16843071,
        16843088,
        16843095,
        16843098,
        2130968732,
        2130968733,
        2130968734,
        2130968735,
        2130968736,
        2130968737,
        2130968738,
        2130968739,
        2130968740,
        2130968741,
        2130968742,
        2130969009,
        2130969010,
        2130969011,
        2130969012,
        2130969013,
        2130969014,
        2130969017,
        2130969018,
        2130969108,
        2130969109,
        2130969110,
        2130969111,
        2130969112,
        2130969113,
        2130969114,
        2130969115,
        2130969124,
        2130969126,
        2130969127,
        2130969128,
        2130969129,
        2130969130,
        2130969132,
        2130969133,
        2130969152,
        2130969288,
        2130969289,
        2130969290,
        2130969291,
        2130969300,
        2130969302,
        2130969303,
        2130969304,
        2130969305,
        2130969798,
        2130969799,
        2130969800,
        2130969801,
        2130969802,
        2130969820,
        2130969821,
        2130969822,
        2130969846,
        2130969847,
        2130969848,
        2130969951,
        2130969962,
        2130970063,
        2130970064,
        2130970065,
        2130970066,
        2130970067,
        2130970068,
        2130970069,
        2130970128,
        2130970129,
        2130970130
    };

    public static int[] styleableAttrIds68 = new int[] {
        16842804,
        2130969119,
        2130969120
    };

    /**
     * Has thirty entries. Its second value, 16843072, matches the second entry of
     * styleableAttrIds23.
     */
    public static int[] styleableAttrIds69 = new int[] {
        16842927,
        16843072,
        2130968752,
        2130968848,
        2130968849,
        2130968960,
        2130968961,
        2130968962,
        2130968963,
        2130968964,
        2130968965,
        2130969542,
        2130969544,
        2130969649,
        2130969661,
        2130969749,
        2130969750,
        2130969836,
        2130970120,
        2130970123,
        2130970124,
        2130970354,
        2130970358,
        2130970359,
        2130970360,
        2130970361,
        2130970362,
        2130970363,
        2130970366,
        2130970367
    };

    /**
     * Opens with 16842752, the smallest value held in any array of this class.
     */
    public static int[] styleableAttrIds70 = new int[] {
        16842752,
        16842970,
        2130969788,
        2130969791,
        2130970303
    };

    public static int[] styleableAttrIds71 = new int[] {
        16842964,
        2130968682,
        2130968683
    };

    /**
     * Has three lower-band entries. 16842960 also appears in styleableAttrIds09,
     * styleableAttrIds46 and styleableAttrIds47.
     */
    public static int[] styleableAttrIds72 = new int[] {
        16842960,
        16842994,
        16842995
    };

}
