/*
 * Holds string resource ids as public static int fields in two blocks: literal values first, then
 * fields copied from com.valsalia.R.string. The class is abstract and has only static members, so
 * it is used only through those fields and never instantiated.
 */
package app.json;

/**
 * String resource ids; each field is named after its id value.
 */
public abstract class ResourceIds {

    /**
     * None of these fields is final, so none is a compile-time constant. They cannot be used as
     * switch case labels, and any code may reassign one, which changes it for every later reader.
     */
    public static int resource7f13017e = 2131951998;
    public static int resource7f130078 = 2131951736;

    public static int resource7f1301b2 = 2131952050;
    public static int resource7f130198 = 2131952024;

    public static int resource7f1301e6 = 2131952102;
    public static int resource7f1301cc = 2131952076;

    public static int resource7f13021a = 2131952154;
    public static int resource7f130200 = 2131952128;

    public static int resource7f13024e = 2131952206;
    public static int resource7f130234 = 2131952180;

    public static int resource7f130607 = 2131953159;

    public static int resource7f13017f = 2131951999;
    public static int resource7f13007f = 2131951743;

    public static int resource7f1301b3 = 2131952051;
    public static int resource7f130199 = 2131952025;

    public static int resource7f1301e7 = 2131952103;
    public static int resource7f1301cd = 2131952077;

    public static int resource7f13021b = 2131952155;
    public static int resource7f130201 = 2131952129;

    public static int resource7f13024f = 2131952207;
    public static int resource7f130235 = 2131952181;

    public static int resource7f130608 = 2131953160;

    public static int resource7f130180 = 2131952000;
    public static int resource7f130103 = 2131951875;

    public static int resource7f1301b4 = 2131952052;
    public static int resource7f13019a = 2131952026;

    public static int resource7f1301e8 = 2131952104;
    public static int resource7f1301ce = 2131952078;

    public static int resource7f13021c = 2131952156;
    public static int resource7f130202 = 2131952130;

    public static int resource7f130250 = 2131952208;
    public static int resource7f130236 = 2131952182;

    public static int resource7f130609 = 2131953161;

    public static int resource7f130181 = 2131952001;
    public static int resource7f130108 = 2131951880;

    public static int resource7f1301b5 = 2131952053;
    public static int resource7f13019b = 2131952027;

    public static int resource7f1301e9 = 2131952105;
    public static int resource7f1301cf = 2131952079;

    public static int resource7f13021d = 2131952157;
    public static int resource7f130203 = 2131952131;

    public static int resource7f130251 = 2131952209;
    public static int resource7f130237 = 2131952183;

    public static int resource7f13060a = 2131953162;

    public static int resource7f130182 = 2131952002;
    public static int resource7f130168 = 2131951976;

    public static int resource7f1301b6 = 2131952054;
    public static int resource7f13019c = 2131952028;

    public static int resource7f1301ea = 2131952106;
    public static int resource7f1301d0 = 2131952080;

    public static int resource7f13021e = 2131952158;
    public static int resource7f130204 = 2131952132;

    public static int resource7f130252 = 2131952210;
    public static int resource7f130238 = 2131952184;

    public static int resource7f13060b = 2131953163;

    public static int resource7f130183 = 2131952003;
    public static int resource7f130169 = 2131951977;

    public static int resource7f1301b7 = 2131952055;
    public static int resource7f13019d = 2131952029;

    public static int resource7f1301eb = 2131952107;
    public static int resource7f1301d1 = 2131952081;

    public static int resource7f13021f = 2131952159;
    public static int resource7f130205 = 2131952133;

    public static int resource7f130253 = 2131952211;
    public static int resource7f130239 = 2131952185;

    public static int resource7f13060f = 2131953167;

    public static int resource7f130184 = 2131952004;
    public static int resource7f13016a = 2131951978;

    public static int resource7f1301b8 = 2131952056;
    public static int resource7f13019e = 2131952030;

    public static int resource7f1301ec = 2131952108;
    public static int resource7f1301d2 = 2131952082;

    public static int resource7f130220 = 2131952160;
    public static int resource7f130206 = 2131952134;

    public static int resource7f130254 = 2131952212;
    public static int resource7f13023a = 2131952186;

    public static int resource7f130610 = 2131953168;

    public static int resource7f130185 = 2131952005;
    public static int resource7f13016b = 2131951979;

    public static int resource7f1301b9 = 2131952057;
    public static int resource7f13019f = 2131952031;

    public static int resource7f1301ed = 2131952109;
    public static int resource7f1301d3 = 2131952083;

    public static int resource7f130221 = 2131952161;
    public static int resource7f130207 = 2131952135;

    public static int resource7f130255 = 2131952213;
    public static int resource7f13023b = 2131952187;

    public static int resource7f130611 = 2131953169;

    public static int resource7f130186 = 2131952006;
    public static int resource7f13016c = 2131951980;

    public static int resource7f1301ba = 2131952058;
    public static int resource7f1301a0 = 2131952032;

    public static int resource7f1301ee = 2131952110;
    public static int resource7f1301d4 = 2131952084;

    public static int resource7f130222 = 2131952162;
    public static int resource7f130208 = 2131952136;

    public static int resource7f130256 = 2131952214;
    public static int resource7f13023c = 2131952188;

    public static int resource7f130612 = 2131953170;

    public static int resource7f130187 = 2131952007;
    public static int resource7f13016d = 2131951981;

    public static int resource7f1301bb = 2131952059;
    public static int resource7f1301a1 = 2131952033;

    public static int resource7f1301ef = 2131952111;
    public static int resource7f1301d5 = 2131952085;

    public static int resource7f130223 = 2131952163;
    public static int resource7f130209 = 2131952137;

    public static int resource7f130257 = 2131952215;
    public static int resource7f13023d = 2131952189;

    public static int resource7f130613 = 2131953171;

    public static int resource7f130188 = 2131952008;
    public static int resource7f13016e = 2131951982;

    public static int resource7f1301bc = 2131952060;
    public static int resource7f1301a2 = 2131952034;

    public static int resource7f1301f0 = 2131952112;
    public static int resource7f1301d6 = 2131952086;

    public static int resource7f130224 = 2131952164;
    public static int resource7f13020a = 2131952138;

    public static int resource7f130258 = 2131952216;
    public static int resource7f13023e = 2131952190;

    public static int resource7f1306b2 = 2131953330;

    public static int resource7f130189 = 2131952009;
    public static int resource7f13016f = 2131951983;

    public static int resource7f1301bd = 2131952061;
    public static int resource7f1301a3 = 2131952035;

    public static int resource7f1301f1 = 2131952113;
    public static int resource7f1301d7 = 2131952087;

    public static int resource7f130225 = 2131952165;
    public static int resource7f13020b = 2131952139;

    public static int resource7f130259 = 2131952217;
    public static int resource7f13023f = 2131952191;

    public static int resource7f130798 = 2131953560;

    public static int resource7f13018a = 2131952010;
    public static int resource7f130170 = 2131951984;

    public static int resource7f1301be = 2131952062;
    public static int resource7f1301a4 = 2131952036;

    public static int resource7f1301f2 = 2131952114;
    public static int resource7f1301d8 = 2131952088;

    public static int resource7f130226 = 2131952166;
    public static int resource7f13020c = 2131952140;

    public static int resource7f13025a = 2131952218;
    public static int resource7f130240 = 2131952192;

    public static int resource7f1308ac = 2131953836;

    public static int resource7f13018b = 2131952011;
    public static int resource7f130171 = 2131951985;

    public static int resource7f1301bf = 2131952063;
    public static int resource7f1301a5 = 2131952037;

    public static int resource7f1301f3 = 2131952115;
    public static int resource7f1301d9 = 2131952089;

    public static int resource7f130227 = 2131952167;
    public static int resource7f13020d = 2131952141;

    public static int resource7f13031a = 2131952410;
    public static int resource7f130241 = 2131952193;

    public static int resource7f13099d = 2131954077;

    public static int resource7f13018c = 2131952012;
    public static int resource7f130172 = 2131951986;

    public static int resource7f1301c0 = 2131952064;
    public static int resource7f1301a6 = 2131952038;

    public static int resource7f1301f4 = 2131952116;
    public static int resource7f1301da = 2131952090;

    public static int resource7f130228 = 2131952168;
    public static int resource7f13020e = 2131952142;

    public static int resource7f130339 = 2131952441;
    public static int resource7f130242 = 2131952194;

    public static int resource7f130a45 = 2131954245;

    public static int resource7f13018d = 2131952013;
    public static int resource7f130173 = 2131951987;

    public static int resource7f1301c1 = 2131952065;
    public static int resource7f1301a7 = 2131952039;

    public static int resource7f1301f5 = 2131952117;
    public static int resource7f1301db = 2131952091;

    public static int resource7f130229 = 2131952169;
    public static int resource7f13020f = 2131952143;

    public static int resource7f13039f = 2131952543;
    public static int resource7f130243 = 2131952195;

    public static int resource7f130b02 = 2131954434;

    public static int resource7f13018e = 2131952014;
    public static int resource7f130174 = 2131951988;

    public static int resource7f1301c2 = 2131952066;
    public static int resource7f1301a8 = 2131952040;

    public static int resource7f1301f6 = 2131952118;
    public static int resource7f1301dc = 2131952092;

    public static int resource7f13022a = 2131952170;
    public static int resource7f130210 = 2131952144;

    public static int resource7f1303c0 = 2131952576;
    public static int resource7f130244 = 2131952196;

    public static int resource7f130b38 = 2131954488;

    public static int resource7f13018f = 2131952015;
    public static int resource7f130175 = 2131951989;

    public static int resource7f1301c3 = 2131952067;
    public static int resource7f1301a9 = 2131952041;

    public static int resource7f1301f7 = 2131952119;
    public static int resource7f1301dd = 2131952093;

    public static int resource7f13022b = 2131952171;
    public static int resource7f130211 = 2131952145;

    public static int resource7f1305eb = 2131953131;
    public static int resource7f130245 = 2131952197;

    public static int resource7f130b52 = 2131954514;

    public static int resource7f130190 = 2131952016;
    public static int resource7f130176 = 2131951990;

    public static int resource7f1301c4 = 2131952068;
    public static int resource7f1301aa = 2131952042;

    public static int resource7f1301f8 = 2131952120;
    public static int resource7f1301de = 2131952094;

    public static int resource7f13022c = 2131952172;
    public static int resource7f130212 = 2131952146;

    public static int resource7f1305ff = 2131953151;
    public static int resource7f130246 = 2131952198;

    public static int resource7f130b8f = 2131954575;

    public static int resource7f130191 = 2131952017;
    public static int resource7f130177 = 2131951991;

    public static int resource7f1301c5 = 2131952069;
    public static int resource7f1301ab = 2131952043;

    public static int resource7f1301f9 = 2131952121;
    public static int resource7f1301df = 2131952095;

    public static int resource7f13022d = 2131952173;
    public static int resource7f130213 = 2131952147;

    public static int resource7f130600 = 2131953152;
    public static int resource7f130247 = 2131952199;

    public static int resource7f130192 = 2131952018;
    public static int resource7f130178 = 2131951992;

    public static int resource7f1301c6 = 2131952070;
    public static int resource7f1301ac = 2131952044;

    public static int resource7f1301fa = 2131952122;
    public static int resource7f1301e0 = 2131952096;

    public static int resource7f13022e = 2131952174;
    public static int resource7f130214 = 2131952148;

    public static int resource7f130601 = 2131953153;
    public static int resource7f130248 = 2131952200;

    public static int resource7f130193 = 2131952019;
    public static int resource7f130179 = 2131951993;

    public static int resource7f1301c7 = 2131952071;
    public static int resource7f1301ad = 2131952045;

    public static int resource7f1301fb = 2131952123;
    public static int resource7f1301e1 = 2131952097;

    public static int resource7f13022f = 2131952175;
    public static int resource7f130215 = 2131952149;

    public static int resource7f130602 = 2131953154;
    public static int resource7f130249 = 2131952201;

    public static int resource7f130194 = 2131952020;
    public static int resource7f13017a = 2131951994;

    public static int resource7f1301c8 = 2131952072;
    public static int resource7f1301ae = 2131952046;

    public static int resource7f1301fc = 2131952124;
    public static int resource7f1301e2 = 2131952098;

    public static int resource7f130230 = 2131952176;
    public static int resource7f130216 = 2131952150;

    public static int resource7f130603 = 2131953155;
    public static int resource7f13024a = 2131952202;

    public static int resource7f130195 = 2131952021;
    public static int resource7f13017b = 2131951995;

    public static int resource7f1301c9 = 2131952073;
    public static int resource7f1301af = 2131952047;

    public static int resource7f1301fd = 2131952125;
    public static int resource7f1301e3 = 2131952099;

    public static int resource7f130231 = 2131952177;
    public static int resource7f130217 = 2131952151;

    public static int resource7f130604 = 2131953156;
    public static int resource7f13024b = 2131952203;

    public static int resource7f130196 = 2131952022;
    public static int resource7f13017c = 2131951996;

    public static int resource7f1301ca = 2131952074;
    public static int resource7f1301b0 = 2131952048;

    public static int resource7f1301fe = 2131952126;
    public static int resource7f1301e4 = 2131952100;

    public static int resource7f130232 = 2131952178;
    public static int resource7f130218 = 2131952152;

    public static int resource7f130605 = 2131953157;
    public static int resource7f13024c = 2131952204;

    public static int resource7f130197 = 2131952023;
    public static int resource7f13017d = 2131951997;

    public static int resource7f1301cb = 2131952075;
    public static int resource7f1301b1 = 2131952049;

    public static int resource7f1301ff = 2131952127;
    public static int resource7f1301e5 = 2131952101;

    public static int resource7f130233 = 2131952179;
    public static int resource7f130219 = 2131952153;

    public static int resource7f130606 = 2131953158;
    public static int resource7f13024d = 2131952205;

    // Named members: the same resources as the app R under the names their callers use
    public static int changeLabel = com.valsalia.R.string.changeLabel;
    /**
     * Each field here takes the value of the same-named R.string field when ResourceIds is
     * initialized. After that it changes only if code assigns it directly.
     */
    public static int countryAd = com.valsalia.R.string.countryAd;
    public static int countryAe = com.valsalia.R.string.countryAe;
    public static int countryAf = com.valsalia.R.string.countryAf;
    public static int countryAg = com.valsalia.R.string.countryAg;
    public static int countryAi = com.valsalia.R.string.countryAi;
    public static int countryAl = com.valsalia.R.string.countryAl;
    public static int countryAm = com.valsalia.R.string.countryAm;
    public static int countryAo = com.valsalia.R.string.countryAo;
    public static int countryAr = com.valsalia.R.string.countryAr;
    public static int countryAs = com.valsalia.R.string.countryAs;
    public static int countryAt = com.valsalia.R.string.countryAt;
    public static int countryAu = com.valsalia.R.string.countryAu;
    public static int countryAw = com.valsalia.R.string.countryAw;
    public static int countryAx = com.valsalia.R.string.countryAx;
    public static int countryAz = com.valsalia.R.string.countryAz;
    public static int countryBa = com.valsalia.R.string.countryBa;
    public static int countryBb = com.valsalia.R.string.countryBb;
    public static int countryBd = com.valsalia.R.string.countryBd;
    public static int countryBe = com.valsalia.R.string.countryBe;
    public static int countryBf = com.valsalia.R.string.countryBf;
    public static int countryBg = com.valsalia.R.string.countryBg;
    public static int countryBh = com.valsalia.R.string.countryBh;
    public static int countryBi = com.valsalia.R.string.countryBi;
    public static int countryBj = com.valsalia.R.string.countryBj;
    public static int countryBl = com.valsalia.R.string.countryBl;
    public static int countryBm = com.valsalia.R.string.countryBm;
    public static int countryBn = com.valsalia.R.string.countryBn;
    public static int countryBo = com.valsalia.R.string.countryBo;
    public static int countryBr = com.valsalia.R.string.countryBr;
    public static int countryBs = com.valsalia.R.string.countryBs;
    public static int countryBt = com.valsalia.R.string.countryBt;
    public static int countryBw = com.valsalia.R.string.countryBw;
    public static int countryBy = com.valsalia.R.string.countryBy;
    public static int countryBz = com.valsalia.R.string.countryBz;
    public static int countryCa = com.valsalia.R.string.countryCa;
    public static int countryCc = com.valsalia.R.string.countryCc;
    public static int countryCd = com.valsalia.R.string.countryCd;
    public static int countryCf = com.valsalia.R.string.countryCf;
    public static int countryCg = com.valsalia.R.string.countryCg;
    public static int countryCh = com.valsalia.R.string.countryCh;
    public static int countryCi = com.valsalia.R.string.countryCi;
    public static int countryCk = com.valsalia.R.string.countryCk;
    public static int countryCl = com.valsalia.R.string.countryCl;
    public static int countryCm = com.valsalia.R.string.countryCm;
    public static int countryCn = com.valsalia.R.string.countryCn;
    public static int countryCo = com.valsalia.R.string.countryCo;
    public static int countryCr = com.valsalia.R.string.countryCr;
    public static int countryCu = com.valsalia.R.string.countryCu;
    public static int countryCv = com.valsalia.R.string.countryCv;
    public static int countryCw = com.valsalia.R.string.countryCw;
    public static int countryCx = com.valsalia.R.string.countryCx;
    public static int countryCy = com.valsalia.R.string.countryCy;
    public static int countryCz = com.valsalia.R.string.countryCz;
    public static int countryDe = com.valsalia.R.string.countryDe;
    public static int countryDj = com.valsalia.R.string.countryDj;
    public static int countryDk = com.valsalia.R.string.countryDk;
    public static int countryDm = com.valsalia.R.string.countryDm;
    public static int countryDo = com.valsalia.R.string.countryDo;
    public static int countryDz = com.valsalia.R.string.countryDz;
    public static int countryEc = com.valsalia.R.string.countryEc;
    public static int countryEe = com.valsalia.R.string.countryEe;
    public static int countryEg = com.valsalia.R.string.countryEg;
    public static int countryEh = com.valsalia.R.string.countryEh;
    public static int countryEr = com.valsalia.R.string.countryEr;
    public static int countryEs = com.valsalia.R.string.countryEs;
    public static int countryEt = com.valsalia.R.string.countryEt;
    public static int countryFi = com.valsalia.R.string.countryFi;
    public static int countryFj = com.valsalia.R.string.countryFj;
    public static int countryFk = com.valsalia.R.string.countryFk;
    public static int countryFm = com.valsalia.R.string.countryFm;
    public static int countryFo = com.valsalia.R.string.countryFo;
    public static int countryFr = com.valsalia.R.string.countryFr;
    public static int countryGa = com.valsalia.R.string.countryGa;
    public static int countryGb = com.valsalia.R.string.countryGb;
    public static int countryGd = com.valsalia.R.string.countryGd;
    public static int countryGe = com.valsalia.R.string.countryGe;
    public static int countryGf = com.valsalia.R.string.countryGf;
    public static int countryGg = com.valsalia.R.string.countryGg;
    public static int countryGh = com.valsalia.R.string.countryGh;
    public static int countryGi = com.valsalia.R.string.countryGi;
    public static int countryGl = com.valsalia.R.string.countryGl;
    public static int countryGm = com.valsalia.R.string.countryGm;
    public static int countryGn = com.valsalia.R.string.countryGn;
    public static int countryGp = com.valsalia.R.string.countryGp;
    public static int countryGq = com.valsalia.R.string.countryGq;
    public static int countryGr = com.valsalia.R.string.countryGr;
    public static int countryGt = com.valsalia.R.string.countryGt;
    public static int countryGu = com.valsalia.R.string.countryGu;
    public static int countryGw = com.valsalia.R.string.countryGw;
    public static int countryGy = com.valsalia.R.string.countryGy;
    public static int countryHk = com.valsalia.R.string.countryHk;
    public static int countryHn = com.valsalia.R.string.countryHn;
    public static int countryHr = com.valsalia.R.string.countryHr;
    public static int countryHt = com.valsalia.R.string.countryHt;
    public static int countryHu = com.valsalia.R.string.countryHu;
    public static int countryIc = com.valsalia.R.string.countryIc;
    public static int countryId = com.valsalia.R.string.countryId;
    public static int countryIe = com.valsalia.R.string.countryIe;
    public static int countryIl = com.valsalia.R.string.countryIl;
    public static int countryIm = com.valsalia.R.string.countryIm;
    public static int countryIn = com.valsalia.R.string.countryIn;
    public static int countryIo = com.valsalia.R.string.countryIo;
    public static int countryIq = com.valsalia.R.string.countryIq;
    public static int countryIr = com.valsalia.R.string.countryIr;
    public static int countryIs = com.valsalia.R.string.countryIs;
    public static int countryIt = com.valsalia.R.string.countryIt;
    public static int countryJe = com.valsalia.R.string.countryJe;
    public static int countryJm = com.valsalia.R.string.countryJm;
    public static int countryJo = com.valsalia.R.string.countryJo;
    public static int countryJp = com.valsalia.R.string.countryJp;
    public static int countryKe = com.valsalia.R.string.countryKe;
    public static int countryKg = com.valsalia.R.string.countryKg;
    public static int countryKh = com.valsalia.R.string.countryKh;
    public static int countryKi = com.valsalia.R.string.countryKi;
    public static int countryKm = com.valsalia.R.string.countryKm;
    public static int countryKn = com.valsalia.R.string.countryKn;
    public static int countryKr = com.valsalia.R.string.countryKr;
    public static int countryKw = com.valsalia.R.string.countryKw;
    public static int countryKy = com.valsalia.R.string.countryKy;
    public static int countryKz = com.valsalia.R.string.countryKz;
    public static int countryLa = com.valsalia.R.string.countryLa;
    public static int countryLb = com.valsalia.R.string.countryLb;
    public static int countryLc = com.valsalia.R.string.countryLc;
    public static int countryLi = com.valsalia.R.string.countryLi;
    public static int countryLk = com.valsalia.R.string.countryLk;
    public static int countryLr = com.valsalia.R.string.countryLr;
    public static int countryLs = com.valsalia.R.string.countryLs;
    public static int countryLt = com.valsalia.R.string.countryLt;
    public static int countryLu = com.valsalia.R.string.countryLu;
    public static int countryLv = com.valsalia.R.string.countryLv;
    public static int countryLy = com.valsalia.R.string.countryLy;
    public static int countryMa = com.valsalia.R.string.countryMa;
    public static int countryMc = com.valsalia.R.string.countryMc;
    public static int countryMd = com.valsalia.R.string.countryMd;
    public static int countryMe = com.valsalia.R.string.countryMe;
    public static int countryMf = com.valsalia.R.string.countryMf;
    public static int countryMg = com.valsalia.R.string.countryMg;
    public static int countryMh = com.valsalia.R.string.countryMh;
    public static int countryMk = com.valsalia.R.string.countryMk;
    public static int countryMl = com.valsalia.R.string.countryMl;
    public static int countryMm = com.valsalia.R.string.countryMm;
    public static int countryMn = com.valsalia.R.string.countryMn;
    public static int countryMo = com.valsalia.R.string.countryMo;
    public static int countryMp = com.valsalia.R.string.countryMp;
    public static int countryMq = com.valsalia.R.string.countryMq;
    public static int countryMr = com.valsalia.R.string.countryMr;
    public static int countryMs = com.valsalia.R.string.countryMs;
    public static int countryMt = com.valsalia.R.string.countryMt;
    public static int countryMu = com.valsalia.R.string.countryMu;
    public static int countryMv = com.valsalia.R.string.countryMv;
    public static int countryMw = com.valsalia.R.string.countryMw;
    public static int countryMx = com.valsalia.R.string.countryMx;
    public static int countryMy = com.valsalia.R.string.countryMy;
    public static int countryMz = com.valsalia.R.string.countryMz;
    public static int countryNa = com.valsalia.R.string.countryNa;
    public static int countryNc = com.valsalia.R.string.countryNc;
    public static int countryNe = com.valsalia.R.string.countryNe;
    public static int countryNf = com.valsalia.R.string.countryNf;
    public static int countryNg = com.valsalia.R.string.countryNg;
    public static int countryNi = com.valsalia.R.string.countryNi;
    public static int countryNl = com.valsalia.R.string.countryNl;
    public static int countryNo = com.valsalia.R.string.countryNo;
    public static int countryNp = com.valsalia.R.string.countryNp;
    public static int countryNr = com.valsalia.R.string.countryNr;
    public static int countryNu = com.valsalia.R.string.countryNu;
    public static int countryNz = com.valsalia.R.string.countryNz;
    public static int countryOm = com.valsalia.R.string.countryOm;
    public static int countryPa = com.valsalia.R.string.countryPa;
    public static int countryPe = com.valsalia.R.string.countryPe;
    public static int countryPf = com.valsalia.R.string.countryPf;
    public static int countryPg = com.valsalia.R.string.countryPg;
    public static int countryPh = com.valsalia.R.string.countryPh;
    public static int countryPk = com.valsalia.R.string.countryPk;
    public static int countryPl = com.valsalia.R.string.countryPl;
    public static int countryPm = com.valsalia.R.string.countryPm;
    public static int countryPn = com.valsalia.R.string.countryPn;
    public static int countryPr = com.valsalia.R.string.countryPr;
    public static int countryPs = com.valsalia.R.string.countryPs;
    public static int countryPt = com.valsalia.R.string.countryPt;
    public static int countryPw = com.valsalia.R.string.countryPw;
    public static int countryPy = com.valsalia.R.string.countryPy;
    public static int countryQa = com.valsalia.R.string.countryQa;
    public static int countryRe = com.valsalia.R.string.countryRe;
    public static int countryRo = com.valsalia.R.string.countryRo;
    public static int countryRs = com.valsalia.R.string.countryRs;
    public static int countryRu = com.valsalia.R.string.countryRu;
    public static int countryRw = com.valsalia.R.string.countryRw;
    public static int countrySa = com.valsalia.R.string.countrySa;
    public static int countrySb = com.valsalia.R.string.countrySb;
    public static int countrySc = com.valsalia.R.string.countrySc;
    public static int countrySd = com.valsalia.R.string.countrySd;
    public static int countrySe = com.valsalia.R.string.countrySe;
    public static int countrySg = com.valsalia.R.string.countrySg;
    public static int countrySh = com.valsalia.R.string.countrySh;
    public static int countrySi = com.valsalia.R.string.countrySi;
    public static int countrySj = com.valsalia.R.string.countrySj;
    public static int countrySk = com.valsalia.R.string.countrySk;
    public static int countrySl = com.valsalia.R.string.countrySl;
    public static int countrySm = com.valsalia.R.string.countrySm;
    public static int countrySn = com.valsalia.R.string.countrySn;
    public static int countrySo = com.valsalia.R.string.countrySo;
    public static int countrySr = com.valsalia.R.string.countrySr;
    public static int countrySs = com.valsalia.R.string.countrySs;
    public static int countrySt = com.valsalia.R.string.countrySt;
    public static int countrySv = com.valsalia.R.string.countrySv;
    public static int countrySx = com.valsalia.R.string.countrySx;
    public static int countrySy = com.valsalia.R.string.countrySy;
    public static int countrySz = com.valsalia.R.string.countrySz;
    public static int countryTc = com.valsalia.R.string.countryTc;
    public static int countryTd = com.valsalia.R.string.countryTd;
    public static int countryTg = com.valsalia.R.string.countryTg;
    public static int countryTh = com.valsalia.R.string.countryTh;
    public static int countryTj = com.valsalia.R.string.countryTj;
    public static int countryTk = com.valsalia.R.string.countryTk;
    public static int countryTl = com.valsalia.R.string.countryTl;
    public static int countryTm = com.valsalia.R.string.countryTm;
    public static int countryTn = com.valsalia.R.string.countryTn;
    public static int countryTo = com.valsalia.R.string.countryTo;
    public static int countryTr = com.valsalia.R.string.countryTr;
    public static int countryTt = com.valsalia.R.string.countryTt;
    public static int countryTv = com.valsalia.R.string.countryTv;
    public static int countryTw = com.valsalia.R.string.countryTw;
    public static int countryTz = com.valsalia.R.string.countryTz;
    public static int countryUa = com.valsalia.R.string.countryUa;
    public static int countryUg = com.valsalia.R.string.countryUg;
    public static int countryUm = com.valsalia.R.string.countryUm;
    public static int countryUs = com.valsalia.R.string.countryUs;
    public static int countryUy = com.valsalia.R.string.countryUy;
    public static int countryUz = com.valsalia.R.string.countryUz;
    public static int countryVc = com.valsalia.R.string.countryVc;
    public static int countryVe = com.valsalia.R.string.countryVe;
    public static int countryVg = com.valsalia.R.string.countryVg;
    public static int countryVi = com.valsalia.R.string.countryVi;
    public static int countryVn = com.valsalia.R.string.countryVn;
    public static int countryVu = com.valsalia.R.string.countryVu;
    public static int countryWf = com.valsalia.R.string.countryWf;
    public static int countryWs = com.valsalia.R.string.countryWs;
    public static int countryXk = com.valsalia.R.string.countryXk;
    public static int countryYe = com.valsalia.R.string.countryYe;
    public static int countryYt = com.valsalia.R.string.countryYt;
    public static int countryZa = com.valsalia.R.string.countryZa;
    public static int countryZm = com.valsalia.R.string.countryZm;
    public static int countryZw = com.valsalia.R.string.countryZw;
    public static int paidLabel = com.valsalia.R.string.paidLabel;
    public static int remainingLabel = com.valsalia.R.string.remainingLabel;
    public static int toPayLabel = com.valsalia.R.string.toPayLabel;
    public static int totalPaidLabel = com.valsalia.R.string.totalPaidLabel;
}
