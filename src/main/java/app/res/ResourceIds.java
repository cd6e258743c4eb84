/*
 * Holds a fixed table of integer values in public static fields and runs no logic of its own: a
 * long run of single ints, then a set of int arrays, with no methods and no checks. Other code
 * reads the values by field name, and the class never links an int field to an array itself. No
 * field is final. The static initializer assigns every value when the class is first initialized,
 * after which any code may reassign a field or rewrite an array element in place, and later
 * readers see that change.
 */
package app.res;

/**
 * Declared abstract with no abstract members, so it cannot be created with new, yet its implicit
 * constructor is public and a subclass could still be instantiated; all access is through the
 * class name, as in ResourceIds.resA or ResourceIds.idsa.
 */
public abstract class ResourceIds {

	/**
	 * None of these ints is a compile-time constant because none is final, so callers read the
	 * field at run time rather than a copy fixed when they were compiled, and the fields cannot
	 * serve as switch case labels. Values repeat freely, so a value alone never identifies one
	 * field: resA holds 10 just as resB8 does.
	 */
	public static int resA = 10;
	public static int resA0 = 15;
	/**
	 * Suffix-3 fields rise by one per letter from resA3 = 3 to resD3 = 6, restart at resF3 = 0,
	 * climb again to resY3 = 19, and then resZ3 holds 21, not 20; a neighbour's value can't be
	 * inferred from position and has to be read from its own line.
	 */
	public static int resA3 = 3;
	public static int resA4 = 1;
	public static int resA5 = 5;
	public static int resA6 = 32;
	public static int resA7 = 19;
	public static int resA8 = 9;
	/**
	 * The suffix-9 fields run without a break over all 26 upper-case letters, resA9 = 31 through
	 * resZ9 = 56, one step per letter.
	 */
	public static int resA9 = 31;
	/**
	 * resAa through resDa hold 5, 6, 7 and 8, so resAa equals resA5 and resBa equals resB5.
	 */
	public static int resAa = 5;
	/**
	 * Bare upper-case letters count up from resA = 10 to resR = 27, skip S, and restart at resT =
	 * 1 to reach resZ = 7, so resT and resc both hold 1.
	 */
	public static int resB = 11;
	public static int resB0 = 16;
	public static int resB3 = 4;
	public static int resB4 = 2;
	public static int resB5 = 6;
	public static int resB6 = 33;
	public static int resB7 = 20;
	public static int resB8 = 10;
	public static int resB9 = 32;
	public static int resBa = 6;
	public static int resC = 12;
	public static int resC0 = 17;
	/**
	 * resC1 and resC2 both hold 0, one of many zeros here (resD5, resF2, resF3, resH6, resI1 and
	 * more); an int field also reads 0 before its initializer has run, so a zero value says
	 * nothing about which field it came from.
	 */
	public static int resC1 = 0;
	public static int resC2 = 0;
	public static int resC3 = 5;
	public static int resC4 = 3;
	public static int resC6 = 34;
	public static int resC7 = 21;
	public static int resC8 = 11;
	public static int resC9 = 33;
	public static int resCa = 7;
	public static int resD = 13;
	public static int resD0 = 18;
	public static int resD1 = 1;
	public static int resD2 = 1;
	public static int resD3 = 6;
	public static int resD4 = 4;
	public static int resD5 = 0;
	public static int resD6 = 35;
	public static int resD7 = 22;
	public static int resD8 = 12;
	public static int resD9 = 34;
	public static int resDa = 8;
	public static int resE = 14;
	public static int resE0 = 19;
	public static int resE1 = 2;
	public static int resE4 = 5;
	public static int resE5 = 1;
	public static int resE6 = 36;
	public static int resE7 = 23;
	public static int resE8 = 13;
	public static int resE9 = 35;
	public static int resF = 15;
	public static int resF0 = 20;
	public static int resF1 = 3;
	public static int resF2 = 0;
	public static int resF3 = 0;
	public static int resF4 = 6;
	public static int resF5 = 2;
	public static int resF6 = 37;
	public static int resF7 = 24;
	public static int resF8 = 14;
	public static int resF9 = 36;
	public static int resG = 16;
	public static int resG0 = 21;
	public static int resG1 = 4;
	public static int resG2 = 1;
	public static int resG3 = 1;
	public static int resG4 = 7;
	public static int resG5 = 3;
	public static int resG7 = 25;
	public static int resG8 = 15;
	public static int resG9 = 37;
	public static int resH = 17;
	public static int resH0 = 22;
	public static int resH2 = 2;
	public static int resH3 = 2;
	public static int resH4 = 8;
	public static int resH5 = 4;
	public static int resH6 = 0;
	public static int resH7 = 26;
	public static int resH8 = 16;
	public static int resH9 = 38;
	public static int resI = 18;
	/**
	 * resI0 = 24 skips 23 after resH0 = 22; the suffix-0 run then drops to resK0 = 0 and resM0 =
	 * 0, and resumes from resN0 = 1 with resO0 = 3, so no formula over the letters reproduces it.
	 */
	public static int resI0 = 24;
	public static int resI1 = 0;
	public static int resI2 = 3;
	public static int resI3 = 3;
	public static int resI4 = 9;
	public static int resI7 = 27;
	public static int resI8 = 17;
	public static int resI9 = 39;
	public static int resJ = 19;
	public static int resJ1 = 1;
	public static int resJ2 = 4;
	public static int resJ3 = 4;
	public static int resJ5 = 0;
	public static int resJ7 = 28;
	public static int resJ8 = 18;
	public static int resJ9 = 40;
	public static int resK = 20;
	public static int resK0 = 0;
	public static int resK2 = 5;
	public static int resK3 = 5;
	public static int resK4 = 0;
	public static int resK5 = 1;
	public static int resK6 = 0;
	public static int resK7 = 29;
	public static int resK8 = 19;
	public static int resK9 = 41;
	public static int resL = 21;
	public static int resL1 = 0;
	public static int resL2 = 6;
	public static int resL3 = 6;
	public static int resL4 = 1;
	public static int resL5 = 2;
	public static int resL7 = 30;
	public static int resL8 = 20;
	public static int resL9 = 42;
	public static int resM = 22;
	public static int resM0 = 0;
	public static int resM1 = 1;
	public static int resM2 = 7;
	public static int resM3 = 7;
	public static int resM4 = 2;
	public static int resM6 = 0;
	public static int resM7 = 31;
	public static int resM8 = 21;
	public static int resM9 = 43;
	public static int resN = 23;
	public static int resN0 = 1;
	public static int resN1 = 2;
	public static int resN2 = 8;
	public static int resN3 = 8;
	public static int resN4 = 3;
	public static int resN7 = 32;
	public static int resN8 = 22;
	public static int resN9 = 44;
	public static int resO = 24;
	public static int resO0 = 3;
	public static int resO2 = 9;
	public static int resO3 = 9;
	public static int resO4 = 4;
	public static int resO5 = 0;
	public static int resO7 = 33;
	public static int resO8 = 23;
	public static int resO9 = 45;
	public static int resP = 25;
	public static int resP0 = 4;
	public static int resP1 = 0;
	public static int resP2 = 10;
	public static int resP3 = 10;
	public static int resP4 = 5;
	public static int resP5 = 1;
	public static int resP7 = 34;
	public static int resP8 = 24;
	public static int resP9 = 46;
	public static int resQ = 26;
	public static int resQ0 = 5;
	public static int resQ1 = 1;
	public static int resQ2 = 11;
	public static int resQ3 = 11;
	public static int resQ4 = 6;
	public static int resQ5 = 2;
	public static int resQ6 = 0;
	public static int resQ7 = 35;
	public static int resQ8 = 25;
	public static int resQ9 = 47;
	public static int resR = 27;
	public static int resR0 = 6;
	public static int resR1 = 2;
	public static int resR2 = 12;
	public static int resR3 = 12;
	public static int resR4 = 7;
	public static int resR5 = 3;
	public static int resR6 = 1;
	public static int resR7 = 36;
	public static int resR8 = 26;
	public static int resR9 = 48;
	public static int resS0 = 7;
	public static int resS1 = 3;
	/**
	 * resS2 = 15 jumps three past resR2 = 12, and resT2 = 16 follows it; a field added to this run
	 * needs its value chosen by hand, since nothing here derives or checks the sequence.
	 */
	public static int resS2 = 15;
	public static int resS3 = 13;
	public static int resS4 = 11;
	public static int resS5 = 4;
	public static int resS6 = 2;
	public static int resS7 = 37;
	public static int resS9 = 49;
	public static int resT = 1;
	public static int resT0 = 8;
	public static int resT1 = 4;
	public static int resT2 = 16;
	public static int resT3 = 14;
	public static int resT4 = 12;
	public static int resT6 = 3;
	public static int resT7 = 38;
	public static int resT8 = 0;
	public static int resT9 = 50;
	public static int resU = 2;
	public static int resU0 = 9;
	public static int resU1 = 5;
	public static int resU3 = 15;
	public static int resU6 = 4;
	public static int resU7 = 39;
	public static int resU9 = 51;
	public static int resV = 3;
	public static int resV0 = 10;
	public static int resV1 = 6;
	public static int resV2 = 0;
	public static int resV3 = 16;
	public static int resV4 = 0;
	public static int resV6 = 5;
	public static int resV7 = 40;
	public static int resV8 = 0;
	public static int resV9 = 52;
	public static int resW = 4;
	public static int resW0 = 11;
	public static int resW1 = 7;
	public static int resW3 = 17;
	public static int resW4 = 1;
	public static int resW6 = 6;
	public static int resW8 = 1;
	public static int resW9 = 53;
	public static int resX = 5;
	public static int resX0 = 12;
	public static int resX1 = 8;
	public static int resX2 = 0;
	public static int resX3 = 18;
	public static int resX4 = 2;
	public static int resX5 = 1;
	public static int resX6 = 7;
	public static int resX8 = 2;
	public static int resX9 = 54;
	public static int resY = 6;
	public static int resY0 = 13;
	public static int resY1 = 9;
	public static int resY2 = 1;
	public static int resY3 = 19;
	public static int resY4 = 3;
	public static int resY5 = 2;
	public static int resY6 = 8;
	public static int resY7 = 0;
	public static int resY8 = 3;
	public static int resY9 = 55;
	public static int resZ = 7;
	public static int resZ0 = 14;
	public static int resZ1 = 10;
	public static int resZ2 = 2;
	public static int resZ3 = 21;
	public static int resZ4 = 4;
	public static int resZ5 = 3;
	public static int resZ6 = 9;
	public static int resZ7 = 1;
	public static int resZ8 = 4;
	public static int resZ9 = 56;
	/**
	 * Lower-case fields form their own runs: resa0 = 8 climbs to resh0 = 15, then the suffix
	 * restarts at resl0 = 0 and reaches resz0 = 14.
	 */
	public static int resa0 = 8;
	public static int resa1 = 15;
	public static int resa2 = 11;
	public static int resa3 = 3;
	public static int resa4 = 22;
	public static int resa5 = 6;
	public static int resa6 = 4;
	public static int resa8 = 2;
	public static int resa9 = 5;
	/**
	 * resaa = 57 is one past resZ9 = 56; the suffix-a run climbs to resfa = 62, skips 63 and 64 to
	 * resga = 65, and reaches respa = 74.
	 */
	public static int resaa = 57;
	public static int resb = 0;
	public static int resb0 = 9;
	public static int resb1 = 16;
	public static int resb2 = 12;
	public static int resb3 = 4;
	public static int resb4 = 23;
	public static int resb5 = 7;
	public static int resb6 = 5;
	public static int resb8 = 3;
	public static int resb9 = 6;
	public static int resba = 58;
	public static int resc = 1;
	public static int resc0 = 10;
	public static int resc1 = 17;
	public static int resc2 = 13;
	public static int resc5 = 8;
	public static int resc6 = 6;
	public static int resc7 = 2;
	public static int resc8 = 4;
	public static int resc9 = 7;
	public static int resca = 59;
	public static int resd = 2;
	public static int resd0 = 11;
	public static int resd1 = 18;
	public static int resd2 = 14;
	public static int resd4 = 0;
	public static int resd5 = 9;
	public static int resd6 = 7;
	public static int resd7 = 3;
	public static int resd8 = 5;
	public static int resd9 = 8;
	public static int resda = 60;
	public static int rese = 3;
	public static int rese0 = 12;
	public static int rese1 = 19;
	public static int rese2 = 15;
	public static int rese3 = 0;
	public static int rese4 = 1;
	public static int rese5 = 10;
	public static int rese6 = 8;
	public static int rese7 = 4;
	public static int rese8 = 6;
	public static int rese9 = 9;
	public static int resea = 61;
	public static int resf = 4;
	public static int resf0 = 13;
	public static int resf1 = 20;
	public static int resf2 = 16;
	public static int resf3 = 1;
	public static int resf4 = 2;
	public static int resf6 = 9;
	public static int resf7 = 5;
	public static int resf8 = 7;
	public static int resf9 = 10;
	public static int resfa = 62;
	public static int resg = 5;
	public static int resg0 = 14;
	public static int resg1 = 21;
	public static int resg2 = 17;
	public static int resg3 = 2;
	public static int resg4 = 3;
	public static int resg6 = 10;
	public static int resg7 = 6;
	public static int resg8 = 8;
	public static int resg9 = 11;
	public static int resga = 65;
	public static int resh = 6;
	public static int resh0 = 15;
	public static int resh1 = 22;
	public static int resh2 = 18;
	public static int resh4 = 4;
	public static int resh5 = 0;
	public static int resh6 = 11;
	public static int resh8 = 9;
	public static int resh9 = 12;
	public static int resha = 66;
	public static int resi = 7;
	public static int resi1 = 23;
	public static int resi2 = 19;
	public static int resi4 = 5;
	public static int resi5 = 1;
	public static int resi6 = 12;
	public static int resi7 = 0;
	public static int resi9 = 13;
	public static int resia = 67;
	public static int resj = 8;
	public static int resj1 = 24;
	public static int resj2 = 20;
	public static int resj3 = 0;
	public static int resj5 = 2;
	public static int resj6 = 13;
	public static int resj7 = 2;
	public static int resj8 = 0;
	public static int resj9 = 14;
	public static int resja = 68;
	public static int resk1 = 25;
	public static int resk2 = 21;
	public static int resk3 = 1;
	public static int resk4 = 0;
	public static int resk5 = 3;
	public static int resk6 = 14;
	public static int resk7 = 3;
	public static int resk9 = 15;
	public static int reska = 69;
	public static int resl0 = 0;
	public static int resl1 = 26;
	public static int resl2 = 22;
	public static int resl3 = 2;
	public static int resl4 = 2;
	public static int resl6 = 15;
	public static int resl7 = 4;
	public static int resl8 = 0;
	public static int resl9 = 16;
	public static int resla = 70;
	public static int resm = 0;
	public static int resm0 = 1;
	public static int resm1 = 27;
	public static int resm2 = 23;
	public static int resm3 = 3;
	public static int resm4 = 4;
	public static int resm5 = 0;
	public static int resm6 = 16;
	public static int resm7 = 5;
	public static int resm9 = 17;
	public static int resma = 71;
	public static int resn = 1;
	public static int resn0 = 2;
	public static int resn1 = 28;
	public static int resn2 = 24;
	public static int resn3 = 4;
	public static int resn4 = 7;
	public static int resn5 = 1;
	public static int resn6 = 17;
	public static int resn7 = 6;
	public static int resn8 = 0;
	public static int resn9 = 18;
	public static int resna = 72;
	public static int reso = 2;
	public static int reso0 = 3;
	public static int reso1 = 29;
	public static int reso2 = 25;
	public static int reso6 = 18;
	public static int reso7 = 7;
	public static int reso8 = 1;
	public static int reso9 = 19;
	public static int resoa = 73;
	public static int resp0 = 4;
	public static int resp1 = 30;
	public static int resp2 = 26;
	public static int resp4 = 1;
	public static int resp5 = 0;
	public static int resp6 = 19;
	public static int resp7 = 8;
	public static int resp8 = 2;
	public static int resp9 = 20;
	public static int respa = 74;
	public static int resq = 0;
	public static int resq0 = 5;
	public static int resq1 = 31;
	public static int resq2 = 27;
	public static int resq3 = 0;
	public static int resq4 = 2;
	public static int resq5 = 1;
	public static int resq6 = 20;
	public static int resq7 = 9;
	public static int resq9 = 21;
	public static int resr = 1;
	public static int resr0 = 6;
	public static int resr1 = 32;
	public static int resr2 = 28;
	public static int resr3 = 1;
	public static int resr4 = 3;
	public static int resr6 = 21;
	public static int resr7 = 10;
	public static int resr8 = 0;
	public static int resr9 = 22;
	/**
	 * From resra the suffix-a values start over at 0, so resra and resva both hold 0 and ressa and
	 * reswa both hold 1.
	 */
	public static int resra = 0;
	public static int ress = 2;
	public static int ress0 = 7;
	public static int ress1 = 33;
	public static int ress2 = 29;
	public static int ress3 = 2;
	public static int ress4 = 4;
	public static int ress5 = 0;
	public static int ress6 = 22;
	public static int ress7 = 11;
	public static int ress8 = 1;
	public static int ress9 = 23;
	public static int ressa = 1;
	public static int rest = 3;
	public static int rest0 = 8;
	public static int rest1 = 34;
	public static int rest2 = 30;
	public static int rest3 = 3;
	public static int rest4 = 5;
	public static int rest5 = 1;
	public static int rest6 = 23;
	public static int rest7 = 12;
	public static int rest8 = 2;
	public static int rest9 = 24;
	public static int resta = 2;
	public static int resu = 4;
	public static int resu0 = 9;
	public static int resu1 = 35;
	public static int resu2 = 31;
	public static int resu3 = 4;
	public static int resu4 = 7;
	public static int resu6 = 24;
	public static int resu7 = 13;
	public static int resu8 = 3;
	public static int resu9 = 25;
	public static int resv = 5;
	public static int resv0 = 10;
	public static int resv1 = 36;
	public static int resv2 = 32;
	public static int resv4 = 8;
	public static int resv5 = 0;
	public static int resv6 = 25;
	public static int resv7 = 14;
	public static int resv8 = 4;
	public static int resv9 = 26;
	public static int resva = 0;
	public static int resw = 6;
	public static int resw0 = 11;
	public static int resw1 = 37;
	public static int resw4 = 9;
	public static int resw5 = 1;
	public static int resw6 = 26;
	public static int resw7 = 15;
	public static int resw8 = 5;
	public static int resw9 = 27;
	public static int reswa = 1;
	public static int resx = 7;
	public static int resx0 = 12;
	/**
	 * resx1 = 39 follows resw1 = 37, and no suffix-1 field holds 38.
	 */
	public static int resx1 = 39;
	public static int resx2 = 0;
	public static int resx3 = 0;
	public static int resx4 = 10;
	public static int resx5 = 2;
	public static int resx6 = 27;
	public static int resx7 = 16;
	public static int resx8 = 6;
	public static int resx9 = 28;
	public static int resxa = 2;
	public static int resy = 8;
	public static int resy0 = 13;
	public static int resy1 = 40;
	public static int resy2 = 1;
	public static int resy3 = 1;
	public static int resy5 = 3;
	public static int resy6 = 28;
	public static int resy7 = 17;
	public static int resy8 = 7;
	public static int resy9 = 29;
	public static int resya = 3;
	public static int resz = 9;
	public static int resz0 = 14;
	public static int resz1 = 41;
	public static int resz3 = 2;
	public static int resz4 = 0;
	public static int resz5 = 4;
	public static int resz6 = 29;
	public static int resz7 = 18;
	public static int resz8 = 8;
	public static int resz9 = 30;
	public static int resza = 4;

	/**
	 * Every array below lists its values in ascending order. Each value lies in one of two bands,
	 * 16842754 to 16844159 or 2130968613 to 2130970473, and any low-band values therefore come
	 * first. Inserting a value shifts the index of every later element, which matters to any code
	 * that reads an array by position. idsa shares 2130969101 with idsi0, idsA2, idsE2 and others,
	 * and 2130969514 and 2130969515 with idsN6.
	 */
	public static int[] idsa = {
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
	 * Holds 2130970075, 2130970076, 2130970080 and 2130970081; the values between them sit
	 * elsewhere: 2130970077 is in idsJ4, and 2130970078 and 2130970079 are the whole of idsf5.
	 */
	public static int[] idsk = {
		2130970075,
		2130970076,
		2130970080,
		2130970081
	};

	/**
	 * Three consecutive values, 2130969506 to 2130969508.
	 */
	public static int[] idsl = {
		2130969506,
		2130969507,
		2130969508
	};

	/**
	 * 28 entries; the long middle run 2130968684 to 2130968701 steps by one except that 2130968690
	 * is absent.
	 */
	public static int[] idsp = {
		2130968655,
		2130968672,
		2130968684,
		2130968685,
		2130968686,
		2130968687,
		2130968688,
		2130968689,
		2130968691,
		2130968692,
		2130968693,
		2130968694,
		2130968695,
		2130968696,
		2130968697,
		2130968698,
		2130968699,
		2130968700,
		2130968701,
		2130969312,
		2130969313,
		2130969417,
		2130969650,
		2130969655,
		2130969761,
		2130969764,
		2130970434,
		2130970435
	};

	/**
	 * 16 entries, one of them in the low band. It holds 2130970386, which idsh7 also holds, and
	 * 2130970389, which idsh7 skips.
	 */
	public static int[] idsS = {
		16843065,
		2130969292,
		2130969348,
		2130969351,
		2130969356,
		2130969668,
		2130969995,
		2130969997,
		2130970386,
		2130970389,
		2130970406,
		2130970445,
		2130970451,
		2130970453,
		2130970454,
		2130970455
	};

	/**
	 * 17 entries with the run 2130969180 to 2130969186; its 2130969787, 2130969789 and 2130969790
	 * also appear in idsk0 and idsh3.
	 */
	public static int[] idsi0 = {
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
	 * Ends with the pair 2130969951, 2130969962, which appears together in many arrays here.
	 */
	public static int[] idsj0 = {
		16843072,
		2130968932,
		2130969378,
		2130969951,
		2130969962
	};

	/**
	 * 25 entries. Its first five values match the first five of idsb7 exactly. The run 2130968710
	 * to 2130968720 leaves out 2130968716, the single value of idsL6.
	 */
	public static int[] idsk0 = {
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

	/**
	 * Every step here is exactly one, giving 11 consecutive values, 2130968772 to 2130968782; no
	 * other array is an unbroken run that long.
	 */
	public static int[] idsJ0 = {
		2130968772,
		2130968773,
		2130968774,
		2130968775,
		2130968776,
		2130968777,
		2130968778,
		2130968779,
		2130968780,
		2130968781,
		2130968782
	};

	/**
	 * 42 entries: 7 in the low band and 35 in the high band.
	 */
	public static int[] idsL0 = {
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

	/**
	 * Shares 2130969946 and 2130970030 with idsj4; 2130970029 sits between them only here.
	 */
	public static int[] idsA1 = {
		2130968794,
		2130968815,
		2130968816,
		2130968817,
		2130969946,
		2130970029,
		2130970030
	};

	/**
	 * Together with idsi3 and idsS it spreads the values 2130969346 to 2130969356: 2130969347,
	 * 2130969350, 2130969352, 2130969354 and 2130969355 are here, while 2130969349 appears in none
	 * of them.
	 */
	public static int[] idsB1 = {
		2130969347,
		2130969350,
		2130969352,
		2130969354,
		2130969355
	};

	/**
	 * The values 2130968836 to 2130968839 are split three ways: 2130968836 and 2130968839 here,
	 * 2130968837 in idsK1 and 2130968838 in idsM5.
	 */
	public static int[] idsH1 = {
		2130968836,
		2130968839
	};

	public static int[] idsK1 = {
		2130968837,
		2130969620,
		2130969947
	};

	/**
	 * 33 entries, including the consecutive run 2130969157 to 2130969167.
	 */
	public static int[] idsO1 = {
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

	public static int[] idsw2 = {
		2130969429,
		2130969430
	};

	/**
	 * Its 2130969787 and 2130969794 also appear in idsh3 and idsV5, and 2130968682 appears in more
	 * than a dozen arrays.
	 */
	public static int[] idsz2 = {
		2130968682,
		2130969787,
		2130969794
	};

	public static int[] idsA2 = {
		2130968851,
		2130969101,
		2130969169,
		2130969170,
		2130969293,
		2130970005,
		2130970018
	};

	/**
	 * idsU2 consists of this array's first value, 2130968708, alone.
	 */
	public static int[] idsB2 = {
		2130968708,
		2130968709
	};

	/**
	 * 17 entries, one in the low band, ending with the shared 2130969951, 2130969962 pair before
	 * 2130970005 and 2130970426.
	 */
	public static int[] idsE2 = {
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

	public static int[] idsU2 = {
		2130968708
	};

	/**
	 * Its 2130969584 and 2130969586 to 2130969588 also open idsh3; the value between, 2130969585,
	 * is held by idsT5.
	 */
	public static int[] idsW2 = {
		2130968682,
		2130969584,
		2130969586,
		2130969587,
		2130969588
	};

	public static int[] idsc3 = {
		2130969309,
		2130969519
	};

	public static int[] idsd3 = {
		16843017,
		16843264,
		2130969254
	};

	/**
	 * Nine entries; 2130969589, the next value after its 2130969588, begins idsv3.
	 */
	public static int[] idsh3 = {
		2130969584,
		2130969586,
		2130969587,
		2130969588,
		2130969787,
		2130969789,
		2130969790,
		2130969792,
		2130969794
	};

	public static int[] idsi3 = {
		2130969346,
		2130969353,
		2130970402,
		2130970404,
		2130970405
	};

	/**
	 * Both 2130969351 and 2130969355 also occur elsewhere, the first in idsS and the second in
	 * idsB1.
	 */
	public static int[] idso3 = {
		2130968941,
		2130968942,
		2130968957,
		2130969351,
		2130969355
	};

	public static int[] idsp3 = {
		2130968673,
		2130968674,
		2130968675,
		2130968676,
		2130968682
	};

	/**
	 * Six consecutive values, 2130969589 to 2130969594.
	 */
	public static int[] idsv3 = {
		2130969589,
		2130969590,
		2130969591,
		2130969592,
		2130969593,
		2130969594
	};

	public static int[] idsw3 = {
		16843296,
		16843916,
		2130969092,
		2130970024,
		2130970025,
		2130970026,
		2130970027
	};

	/**
	 * 24 entries; it holds 2130969003, the one value missing from idsP6's run. Its low values
	 * 16843191 to 16843194 also open idsy4.
	 */
	public static int[] idsE3 = {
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

	/**
	 * Shares its opening 16842766, 16843027 and 2130969359 with idsj4, and both end in the shared
	 * pair.
	 */
	public static int[] idsc4 = {
		16842766,
		16843027,
		2130968759,
		2130969359,
		2130969951,
		2130969962
	};

	public static int[] idsj4 = {
		16842766,
		16843027,
		2130968793,
		2130969359,
		2130969946,
		2130969951,
		2130969962,
		2130970030
	};

	/**
	 * Holds the largest values in the table, 2130970471 to 2130970473.
	 */
	public static int[] idso4 = {
		16843277,
		2130968682,
		2130969033,
		2130969034,
		2130969035,
		2130969036,
		2130969757,
		2130969862,
		2130970471,
		2130970472,
		2130970473
	};

	public static int[] idsy4 = {
		16843191,
		16843192,
		16843193,
		16843194,
		2130969375,
		2130969389,
		2130969390,
		2130969397,
		2130969398,
		2130969403
	};

	public static int[] idsJ4 = {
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

	/**
	 * Contains both values of idsl5, 2130968762 and 2130970429; the latter is also all of idsk8.
	 */
	public static int[] idsU4 = {
		16843015,
		2130968751,
		2130968753,
		2130968755,
		2130968756,
		2130968762,
		2130968783,
		2130968802,
		2130969123,
		2130969131,
		2130970429
	};

	public static int[] idsf5 = {
		2130970078,
		2130970079
	};

	public static int[] idsg5 = {
		2130969054,
		2130969059,
		2130969060,
		2130969062,
		2130969419
	};

	public static int[] idsl5 = {
		2130968762,
		2130970429
	};

	/**
	 * Consists of exactly the pair 2130969951, 2130969962 found in many arrays here, and nothing
	 * else.
	 */
	public static int[] idso5 = {
		2130969951,
		2130969962
	};

	public static int[] idsr5 = {
		2130969030,
		2130970089
	};

	/**
	 * Its values fill gaps in idsh7: 2130970308 to 2130970311 fall between idsh7's 2130970307 and
	 * 2130970312, and 2130970391 to 2130970393 between its 2130970390 and 2130970394.
	 */
	public static int[] idsu5 = {
		2130970308,
		2130970309,
		2130970310,
		2130970311,
		2130970391,
		2130970392,
		2130970393
	};

	/**
	 * Shares 16844159, the highest low-band value, and 2130969518 with idsI5.
	 */
	public static int[] idsC5 = {
		16843958,
		16844144,
		16844159,
		2130969250,
		2130969518
	};

	public static int[] idsI5 = {
		16842804,
		16844159,
		2130969518
	};

	public static int[] idsM5 = {
		2130968682,
		2130968838,
		2130969408
	};

	public static int[] idsN5 = {
		2130969543,
		2130969545,
		2130969751,
		2130970121,
		2130970355
	};

	/**
	 * Ends with 2130969951 without its usual partner 2130969962, and holds 2130969585, the gap
	 * left in idsW2 and idsh3.
	 */
	public static int[] idsT5 = {
		16843093,
		16843097,
		16843173,
		2130969147,
		2130969148,
		2130969149,
		2130969150,
		2130969151,
		2130969154,
		2130969168,
		2130969585,
		2130969951
	};

	/**
	 * 24 entries, every one in the high band.
	 */
	public static int[] idsU5 = {
		2130968617,
		2130968682,
		2130969101,
		2130969310,
		2130969311,
		2130969321,
		2130969373,
		2130969374,
		2130969376,
		2130969379,
		2130969381,
		2130969382,
		2130969386,
		2130969387,
		2130969388,
		2130969400,
		2130969401,
		2130969402,
		2130969403,
		2130969412,
		2130969413,
		2130969416,
		2130969659,
		2130969661
	};

	public static int[] idsV5 = {
		2130968850,
		2130968966,
		2130969146,
		2130969153,
		2130969155,
		2130969156,
		2130969285,
		2130969286,
		2130969384,
		2130969396,
		2130969663,
		2130969787,
		2130969792,
		2130969794,
		2130969926,
		2130969951,
		2130969962,
		2130970118
	};

	/**
	 * 38 entries, four in the low band, ending in 2130970379.
	 */
	public static int[] idsW5 = {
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

	/**
	 * Single value 2130969620, also the middle entry of idsK1; its only valid index is 0.
	 */
	public static int[] idsG6 = {
		2130969620
	};

	public static int[] idsI6 = {
		2130969669,
		2130970433
	};

	public static int[] idsJ6 = {
		2130969360
	};

	public static int[] idsL6 = {
		2130968716
	};

	public static int[] idsN6 = {
		16842804,
		16843039,
		16843087,
		16843088,
		2130968682,
		2130969038,
		2130969041,
		2130969101,
		2130969253,
		2130969294,
		2130969514,
		2130969515,
		2130969751,
		2130970110,
		2130970112,
		2130970255,
		2130970333
	};

	public static int[] idsO6 = {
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
	 * Ten values from 2130968998 to 2130969008; the run skips 2130969003, which idsE3 holds.
	 */
	public static int[] idsP6 = {
		2130968998,
		2130968999,
		2130969000,
		2130969001,
		2130969002,
		2130969004,
		2130969005,
		2130969006,
		2130969007,
		2130969008
	};

	/**
	 * Opens with seven consecutive values, 2130968967 to 2130968973, followed by two pairs.
	 */
	public static int[] idsa7 = {
		2130968967,
		2130968968,
		2130968969,
		2130968970,
		2130968971,
		2130968972,
		2130968973,
		2130969951,
		2130969962,
		2130970110,
		2130970112
	};

	public static int[] idsb7 = {
		16843039,
		16843040,
		16843840,
		2130968682,
		2130968710,
		2130968997,
		2130969951,
		2130969962
	};

	/**
	 * 41 entries, six in the low band; its high-band tail leaves gaps that idsu5 and idsS fill.
	 */
	public static int[] idsh7 = {
		16842766,
		16842788,
		16842948,
		16843078,
		16843486,
		16843487,
		2130968784,
		2130969282,
		2130969283,
		2130969411,
		2130969414,
		2130969670,
		2130970305,
		2130970306,
		2130970307,
		2130970312,
		2130970313,
		2130970314,
		2130970318,
		2130970319,
		2130970320,
		2130970321,
		2130970322,
		2130970326,
		2130970327,
		2130970328,
		2130970329,
		2130970386,
		2130970387,
		2130970388,
		2130970390,
		2130970394,
		2130970395,
		2130970396,
		2130970397,
		2130970398,
		2130970399,
		2130970400,
		2130970401,
		2130970403,
		2130970405
	};

	public static int[] idsW7 = {
		2130970033,
		2130970034,
		2130970035
	};

	/**
	 * Holds 2130968613, the lowest high-band value in the table.
	 */
	public static int[] idsX7 = {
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

	/**
	 * Single value 2130970456, one past the last entry of idsS.
	 */
	public static int[] idsi8 = {
		2130970456
	};

	public static int[] idsk8 = {
		2130970429
	};

	/**
	 * Three values, all in the low band; no other array lacks a high-band value. Its 16842754 is
	 * the smallest value in the table.
	 */
	public static int[] idsm8 = {
		16842754,
		16842994,
		16843087
	};

	/**
	 * 27 values from 2130970160 to 2130970188; 2130970182 and 2130970185 are absent.
	 */
	public static int[] idsq8 = {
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

	public static int[] idsS8 = {
		2130970265
	};

	/**
	 * 75 entries, the largest array here: 7 in the low band and 68 in the high band.
	 */
	public static int[] idsU8 = {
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

	public static int[] idsqa = {
		16842804,
		2130969119,
		2130969120
	};

	/**
	 * Nine entries, seven in the low band, sharing its first value 16842804 with idsqa, idsI5,
	 * idsL0, idsN6 and idsO6.
	 */
	public static int[] idsua = {
		16842804,
		16842904,
		16842965,
		16842998,
		16843071,
		16843072,
		16843087,
		2130968682,
		2130970004
	};


}
