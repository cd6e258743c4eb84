package com.valsalia.sale.utils.encoding;

import java.nio.charset.Charset;
import java.nio.charset.spi.CharsetProvider;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Provides custom implementations of charset tables
 */
public class LvCharsetProvider extends CharsetProvider {

    private Cp866 cp866;
    private Cp858 cp858;
    private Cp852 cp852;
    private List<Charset> charsetList;

    /**
     * Each charset is built once, so charsets() and charsetForName() always return the same
     * instances.
     */
    public LvCharsetProvider() {
        cp866 = new Cp866();
        cp858 = new Cp858();
        cp852 = new Cp852();
        // Iteration order of charsets() is cp858, cp866, cp852.
        charsetList = Arrays.asList((Charset) cp858, (Charset) cp866, (Charset) cp852);
    }

    // return an Iterator which iterates through
    // your charset implementations
    @Override
    public Iterator<Charset> charsets() {
        return charsetList.iterator();
    }

    // return your charset implementation for the given name, or null if unknown
    @Override
    public Charset charsetForName(String charsetName) {

        // Lookup ignores case, so "CP866" and "cp866" both match. Any other name gives null, which
        // tells the platform this provider does not supply it.
        switch (charsetName.toLowerCase()) {
            case "cp858":
                return cp858;
            case "cp866":
                return cp866;
            case "cp852":
                return cp852;
            default:
                return null;
        }
    }
}
