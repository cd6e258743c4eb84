/*
 * Exposes protocol data loaded once when the class initializes: String constants, each produced by
 * TlvStringDecoder.decode from a short code, and five sets of raw short codes. The constant
 * initializers run in declaration order, before the static block fills the sets. Some codes appear
 * in both groups; for example, the code passed for CONST_A heads the first set and the one for
 * CONST_S heads the second.
 */
package app.socket.protocol;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import emv.tlv.TlvStringDecoder;

public abstract class ProtocolConstants {


    /**
     * These raw-typed sets hold Short elements, so a lookup must pass a short. For example,
     * codeSetThree.contains((short) 149) is true, while contains(149) boxes to Integer and is
     * false.
     */
    public static final Set codeSetOne;
    public static final Set codeSetTwo;
    public static final Set codeSetThree;
    public static final Set codeSetFour;
    public static final Set codeSetFive;

    /**
     * Every decode call runs during class initialization, so an exception thrown inside
     * TlvStringDecoder makes loading this class fail with ExceptionInInitializerError.
     */
    public static final String CONST_A = TlvStringDecoder.decode((short)-24730);
    public static final String CONST_B = TlvStringDecoder.decode((short)130);
    public static final String CONST_C = TlvStringDecoder.decode((short)-24778);
    public static final String CONST_D = TlvStringDecoder.decode((short)87);
    public static final String CONST_E = TlvStringDecoder.decode((short)-24816);
    public static final String CONST_F = TlvStringDecoder.decode((short)-24794);
    public static final String CONST_G = TlvStringDecoder.decode((short)-24793);
    public static final String CONST_H = TlvStringDecoder.decode((short)-24733);
    public static final String CONST_I = TlvStringDecoder.decode((short)24372);
    public static final String CONST_J = TlvStringDecoder.decode((short)-24724);
    public static final String CONST_K = TlvStringDecoder.decode((short)-24739);
    public static final String CONST_L = TlvStringDecoder.decode((short)24352);
    public static final String CONST_M = TlvStringDecoder.decode((short)-24821);
    public static final String CONST_N = TlvStringDecoder.decode((short)-24796);
    public static final String CONST_O = TlvStringDecoder.decode((short)-24708);
    public static final String CONST_P = TlvStringDecoder.decode((short)-24807);
    public static final String CONST_Q = TlvStringDecoder.decode((short)-24795);
    public static final String CONST_R = TlvStringDecoder.decode((short)90);
    public static final String CONST_S = TlvStringDecoder.decode((short)-24830);
    public static final String CONST_T = TlvStringDecoder.decode((short)79);
    public static final String CONST_U = TlvStringDecoder.decode((short)-8447);
    public static final String CONST_V = TlvStringDecoder.decode((short)-8446);

    static {
        List<Short> codeListOne = Arrays.asList(
                (short)-24730,
                (short)-24768,
                (short)129,

                (short)-24828,
                (short)-24774,
                (short)-24826,
                (short)-24780,
                (short)-24802,
                (short)-24810,
                (short)-24754,
                (short)-24781,
                (short)-24805,
                (short)-24804,
                (short)-24803,
                (short)155
        );
        // HashSet drops duplicates and list order. The sets stay mutable through the public fields
        // and are shared by every user of the class.
        codeSetOne = new HashSet(codeListOne);

        List<Short> codeListTwo = Arrays.asList(
                (short)-24830,
                (short)-24829,

                (short)-24806,
                (short)24362,
                (short)156,
                (short)-24831,
                (short)-24811,
                (short)-24775,
                (short)-24779,
                (short)24374,
                (short)-24772,
                (short)-24771,
                (short)-24767,
                (short)-24799
        );

        codeSetTwo = new HashSet(codeListTwo);

        // Each of the last three sets holds a single code.
        List<Short> codeListThree = Collections.singletonList((short)149);
        codeSetThree = new HashSet(codeListThree);

        List<Short> codeListFour = Collections.singletonList((short)154);
        codeSetFour = new HashSet(codeListFour);

        List<Short> codeListFive = Collections.singletonList((short)-24777);
        codeSetFive = new HashSet(codeListFive);

    }
}
