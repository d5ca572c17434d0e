/*
 * Keeps a bounded, shared log of result texts, each paired with an exact {re, im} value, so
 * lastValue can serve ans without parsing printed text again. add appends to both lists together
 * and trims the oldest pair once the log passes MAX. Every method locks on the class, so the two
 * lists always stay the same length and index-aligned.
 */
package engine;

import java.util.ArrayList;
import java.util.List;

/**
 * The successful results shown so far, newest last. The Evaluator's constant ans reads the last
 * one; its exact value is captured when it is added, so ans keeps full precision and also works
 * when the text was printed in another radix.
 */
public final class ResultLog {

    /**
     * Cap on stored results; the 101st add drops the oldest text and value together.
     */
    private static final int MAX = 100;
    private static final List<String> texts = new ArrayList<String>();
    private static final List<double[]> values = new ArrayList<double[]>();

    private ResultLog() {
    }

    public static synchronized void add(String result) {
        // A null text is ignored, so neither list grows.
        if (result == null) return;
        texts.add(result);
        // Whatever exactValue returns is stored at the same index as its text, so last and
        // lastValue always describe the same result.
        values.add(Evaluator.exactValue(result));
        if (texts.size() > MAX) {
            texts.remove(0);
            values.remove(0);
        }
    }

    /** The last result text, or null when there is none. */
    public static synchronized String last() {
        return texts.isEmpty() ? null : texts.get(texts.size() - 1);
    }

    /** {re, im} of the last result if known exactly, else null. */
    static synchronized double[] lastValue() {
        return values.isEmpty() ? null : values.get(values.size() - 1);
    }

    public static synchronized void clear() {
        texts.clear();
        values.clear();
    }
}
