/*
 * Checks Evaluator.evaluate, which returns a String pair: [0] is the result text and [1] is "true"
 * on error, "false" otherwise. ok requires no error and the exact text, and err checks only the
 * flag. Evaluator keeps static state between calls (register, precision, output base), so reset
 * runs before every test.
 */
package engine;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

public class EvaluatorTest {

    @Before
    public void setUp() {
        Evaluator.reset();
    }

    private static void ok(String expected, String expression) {
        String[] r = Evaluator.evaluate(expression);
        // The message carries the text that came back, so a failed case shows the actual output.
        assertEquals(expression + " -> " + r[0], "false", r[1]);
        assertEquals(expression, expected, r[0]);
    }

    private static void err(String expression) {
        assertEquals(expression, "true", Evaluator.evaluate(expression)[1]);
    }

    @Test
    public void arithmeticAndPrecedence() {
        ok("7", "1+2×3");
        ok("3.5", "7÷2-3*0+0/1");
        // Powers are right-associative, 2^(3^2) = 512, and bind tighter than a leading minus:
        // -(2^2) = -4. Factorial binds tighter still: 2^(3!) = 64.
        ok("512", "2^3^2");
        ok("-4", "-2^2");
        ok("0.25", "2^-2");
        ok("64", "2^3!");
        // % divides its operand by 100, so 200+10% is 200.1, not 220.
        ok("200.1", "200+10%");
        ok("2", "√2^2");
        // The output is rounded to 12 significant digits, which is how 0.1+0.2 prints as 0.3.
        ok("0.3", "0.1+0.2");
        ok("0.5", "sin(30°)");
    }

    @Test
    public void implicitMultiplicationAndNames() {
        ok("4", "2(1+1)");
        ok("6", "(2)3");
        // Implicit multiplication has the same precedence as division, left to right: 1/2π =
        // (1/2)·π ≈ 1.5708, not 1/(2π).
        ok("1.57079632679", "1/2π");
        ok("17.0794684453", "2πe");
        ok("3.46410161514", "2√3");
        // Numbers separated by a space are not multiplied, and "sinx" is not read as sin(x).
        err("2 3");
        err("sinx");
    }

    @Test
    public void outputFormat() {
        ok("0.333333333333", "1/3");
        // Results at 1E12 switch to E notation. 1/3 shows twelve 3s.
        ok("1E12", "10^12");
        ok("1.5E-11", "1.5E-11");
        // Overflow gives ∞ rather than an error.
        ok("∞", "1E300*1E300");
    }

    @Test
    public void constants() {
        ok("299792458", "c");
        ok("1.05457181765E-34", "ћ");
        ok("6.02214076E23", "N");
        // true and false count as 1 and 0.
        ok("1", "true+false");
        ok("1.61803398875", "φ");
    }

    @Test
    public void complexNumbers() {
        ok("2i", "√-4");
        ok("11+2i", "(1+2i)(3-4i)");
        ok("i", "(1+i)/(1-i)");
        ok("-1", "e^(iπ)");
        ok("5", "abs(3+4i)");
        ok("1-2i", "conj(1+2i)");
        // Complex results take principal values: ln(-1) = πi and (-8)^(1/3) = 1+√3·i. cbrt stays
        // real and gives -2.
        ok("3.14159265359i", "ln(-1)");
        ok("1+1.73205080757i", "(-8)^(1/3)");
        ok("-2", "cbrt(-8)");
    }

    @Test
    public void elementaryFunctions() {
        ok("3", "lg(1000)");
        ok("3", "log(8,2)");
        ok("1", "log(e)");
        ok("0", "sin(π)");
        ok("1", "tan(45°)");
        ok("1.77245385091", "Γ(0.5)");
        ok("1", "max(1,-2,1)");
        // This gives 2.68, whereas rounding the double 2.675 directly would give 2.67.
        ok("2.68", "round(2.675,2)");
        err("tan(π/2)");
    }

    @Test
    public void moreFunctions() {
        ok("2", "root(16,4)");
        // rand() lies in [0,1), so floor gives 0. randInt(3,3) can only be 3.
        ok("0", "floor(rand())");
        ok("3", "randInt(3,3)");
        ok("1.57079632679", "asin(1)");
        ok("0", "acos(1)");
        ok("0.785398163397", "atan(1)");
        ok("3", "re(3+4i)");
        ok("4", "im(3+4i)");
        ok("1.57079632679", "arg(i)");
        ok("7.38905609893", "exp(2)");
        ok("-2", "floor(-1.5)");
        ok("2", "ceil(1.2)");
        ok("-1", "sign(-3)");
        ok("1", "min(3,1,2)");
    }

    @Test
    public void functionsOfX() {
        // diff with a point gives the derivative there: 3·2² = 12. The inner diff without a point
        // yields the function 3x², whose derivative at 2 is also 12.
        ok("12", "diff(x^3,2)");
        ok("12", "diff(diff(x^3),2)");
        ok("0.333333333333", "integ(x^2,0,1)");
        ok("1.77245385091", "integ(e^(-x^2),-∞,∞)");
        ok("2", "integ(1/sqrt(x),0,1)");
        ok("1.41421356237", "fzero(x^2-2,1)");
        ok("2", "fzero(x^3-8,1,3)");
        ok("i", "fzero(x^2+1,i)");
        ok("5050", "sum(x,1,100)");
        ok("1", "lim(sin(x)/x,0)");
        // The limit towards ∞ matches e to 10 digits, not 12.
        ok("2.718281828", "lim((1+1/x)^x,∞)");
        ok("∞", "lim(1/x^2,0)");
        ok("10", "eval(x^2+1,3)");
    }

    @Test
    public void numberTheory() {
        ok("6", "gcd(12,18,30)");
        ok("12", "lcm(4,6)");
        ok("20", "perm(5,2)");
        ok("2598960", "comb(52,5)");
        // prime counts from 1, so prime(100) = 541.
        ok("541", "prime(100)");
        ok("1", "isPrime(97)");
        ok("0", "isPrime(91)");
        // remn gives a non-negative remainder: -7 mod 3 = 2, where Java's % gives -1.
        ok("2", "remn(-7,3)");
        ok("24", "Γ(5)");
        ok("120", "fact(5)");
        err("gcd(2.5,5)");
    }

    @Test
    public void registerAnsAndSettings() {
        // After reset the register and ans are 0. reg(5) stores and returns 5, and reg+1 then
        // reads it back.
        ok("0", "ans");
        ok("5", "reg(5)");
        ok("6", "reg+1");
        ResultLog.add(Evaluator.evaluate("1/3")[0]);
        ok("1", "ans*3");
        // prec(4) returns 4 and cuts output to 4 significant digits, so π prints 3.142. base(16)
        // switches output to hexadecimal, so 255.5 prints FF.8. reset restores both settings.
        ok("4", "prec(4)");
        ok("3.142", "π");
        ok("FF.8", "base(16)*0+255.5");
        Evaluator.reset();
        ok("0", "reg");
        ok("0", "ans");
        ok("3.14159265359", "π");
    }

    @Test
    public void errors() {
        // These cover malformed input, division by zero, ∞-∞, wrong argument counts, poles,
        // out-of-range arguments, a free x, a sum of 1E7 terms, a divergent integral, a limit that
        // doesn't exist and a bracket with no root.
        for (String bad : new String[]{"", "(1+2", "1+2)", "()", "1+", "×2", "1,2", "foo(1)", "1..2",
                "2#3", "1/0", "∞-∞", "sin(1,2)", "max()", "gamma(0)", "(-1)!", "prime(0)", "prec(17)",
                "x+1", "sum(x,1,1E7)", "integ(1/x,0,1)", "lim(1/x,0)", "fzero(x^2+1,0,1)",
                "sum(sum(x,1,1E6),1,1E6)", "((((((((((((((((((((((((((((((1"}) {
            err(bad);
        }
    }
}
