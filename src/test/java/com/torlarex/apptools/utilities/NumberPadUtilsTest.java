/*
 * Feeds setNumPadInput a sequence of keys and checks that, after each key, the returned text and
 * the static strEnglishLocaleNumPadValue hold the same expected value.
 */
package com.torlarex.apptools.utilities;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class NumberPadUtilsTest {

    @Test
    public void separatorAndSignKeys() {
        // The static value is set to match the starting text so both begin in step.
        NumberPadUtils.strEnglishLocaleNumPadValue = "1";
        String text = "1";
        // Traced: "." appends a separator, "5" a digit, "sign" prefixes a minus, "del" drops the
        // last character, and the final "." changes nothing because a separator is already
        // present.
        String[] keys = {".", "5", "sign", "del", "."};
        String[] shown = {"1.", "1.5", "-1.5", "-1.", "-1."};
        for (int i = 0; i < keys.length; i++) {
            text = NumberPadUtils.setNumPadInput(text, keys[i], keys[i], false);
            assertEquals(shown[i], text);
            assertEquals(shown[i], NumberPadUtils.strEnglishLocaleNumPadValue);
        }
    }
}
