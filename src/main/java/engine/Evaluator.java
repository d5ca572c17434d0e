/*
 * evaluate is the public entry point. It copies the shared settings into a Run, tokenizes and
 * parses the text into a Node tree, and evaluates the tree recursively over the complex type C.
 * Only on success does it write the Run's register, precision and radix back and format the
 * result. Run.call handles functions that take an unevaluated expression (eval, diff, lim, sum,
 * integ, fzero); Run.apply handles those taking values. Failures are CalcError, and a step counter
 * in each Run caps the work of one evaluation.
 */
package engine;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.apache.commons.math3.analysis.UnivariateFunction;
import org.apache.commons.math3.analysis.solvers.BrentSolver;
import org.apache.commons.math3.complex.Complex;
import org.apache.commons.math3.special.Gamma;

/**
 * The calculator engine: the expression is tokenized, parsed into a tree and evaluated over
 * complex doubles. Grammar, loosest binding first:
 * <pre>
 * expr    = term (("+" | "-") term)*
 * term    = unary (("*" | "×" | "/" | "÷") unary | unary)*   the bare unary is implicit ×
 * unary   = ("-" | "+" | "√") unary | postfix ("^" unary)?    so -2^2 = -4, 2^3^2 = 2^9
 * postfix = primary ("!" | "%" | "°")*
 * primary = number | "(" expr ")" | constant | "x" | "i" | "∞" | name "(" args ")"
 * </pre>
 * Implicit multiplication (2π, 3i, 2(1+1), (1)(2)) has the same precedence as ×, so 1/2π = π/2;
 * a number may only follow another operand after ")". Letter runs are split into the longest known
 * names, so "2πe" and "xe" work but "sinx" is an unknown name.
 */
public final class Evaluator {

    /**
     * This is the number of significant digits for decimal output and of fraction digits for other
     * bases, until prec(n) changes it. MAX_PREC is the upper bound prec(n) accepts.
     */
    private static final int DEFAULT_PREC = 12;
    private static final int MAX_PREC = 16;
    /**
     * This is the most node visits plus charged work one evaluation may spend before it fails with
     * "calculation too long". Nested searches such as lim and fzero draw on the same budget.
     */
    private static final long STEP_LIMIT = 20000000L;
    /**
     * This is 2^53; above it a double cannot hold every integer. For that reason integer
     * arguments, isPrime, perm rounding and non-decimal output stop treating larger values as
     * exact.
     */
    private static final double EXACT = 9.007199254740992E15;

    /**
     * These settings persist between evaluations. They are read and written only under the class
     * lock, and only a successful evaluate changes them.
     */
    private static int prec = DEFAULT_PREC;
    private static int base = 10;
    private static C register = C.ZERO;
    /** Exact values behind recent result texts; ResultLog pins the one it logs. */
    private static final Map<String, C> recent = new HashMap<String, C>();
    /**
     * One generator is shared by rand and randInt in every evaluation.
     */
    private static final Random random = new Random();

    /**
     * Maps each function name to its {min, max} argument counts, where a max of 99 means any
     * number of arguments.
     */
    private static final Map<String, int[]> FUNCS = new HashMap<String, int[]>();
    private static final Map<String, Double> CONSTS = new HashMap<String, Double>();
    /**
     * Holds every word the tokenizer may split a run of letters into: the function and constant
     * names plus ans, i, x and Γ.
     */
    private static final Set<String> NAMES = new HashSet<String>();

    static {
        // Each entry is "name min" or "name min max". For example, "log 1 2" accepts log(x) and
        // log(x, b), and "rand 0" allows only rand().
        String spec = "sqrt 1,cbrt 1,root 2,rand 0,randInt 2,abs 1,lg 1,ln 1,log 1 2,min 1 99,max 1 99,"
                + "fact 1,sin 1,cos 1,tan 1,asin 1,acos 1,atan 1,re 1,im 1,arg 1,norm 1,reg 0 1,conj 1,"
                + "diff 1 2,sum 3,lim 2,eval 2,fzero 2 3,integ 3,exp 1,gcd 1 99,lcm 1 99,perm 2,comb 2,"
                + "gamma 1,round 1 2,floor 1,ceil 1,sign 1,remn 2,prime 1,isPrime 1,prec 0 1,base 0 1";
        for (String s : spec.split(",")) {
            String[] p = s.split(" ");
            int min = Integer.parseInt(p[1]);
            // When only one count is given, it serves as both the minimum and the maximum.
            FUNCS.put(p[0], new int[]{min, p.length > 2 ? Integer.parseInt(p[2]) : min});
        }
        double h = 6.62607015e-34, q = 1.602176634e-19, na = 6.02214076e23, kb = 1.380649e-23;
        // Names and values alternate. true and false are plain numbers 1 and 0, so they work in
        // arithmetic.
        Object[] c = {"π", Math.PI, "e", Math.E, "F", na * q, "h", h,
                "ћ", h / (2 * Math.PI), "γ", 0.5772156649015329, "φ", (1 + Math.sqrt(5)) / 2,
                "c", 299792458.0, "N", na, "R", na * kb, "K", 2.6854520010653064, "k", kb,
                "G", 6.6743e-11, "Φ", h / (2 * q), "true", 1.0, "false", 0.0,
                "me", 9.1093837015e-31, "mn", 1.67492749804e-27, "mp", 1.67262192369e-27};
        for (int i = 0; i < c.length; i += 2) CONSTS.put((String) c[i], (Double) c[i + 1]);
        NAMES.addAll(FUNCS.keySet());
        NAMES.addAll(CONSTS.keySet());
        // Γ is a name only for the tokenizer, which turns it into gamma.
        for (String s : new String[]{"ans", "i", "x", "Γ"}) NAMES.add(s);
    }

    private Evaluator() {
    }

    /** Returns {text, "false"} on success, {error message, "true"} on failure; never throws. */
    public static String[] evaluate(String expression) {
        try {
            Run run;
            // The settings are copied under the lock, the work runs without it, and the results
            // are written back under it. Concurrent evaluations each work on a consistent
            // snapshot, and the later commit wins.
            synchronized (Evaluator.class) {
                run = new Run(register, prec, base);
            }
            C v = run.eval(parse(expression), null);
            // Any NaN in the result counts as a failure, e.g. 0×∞. Infinite results are kept and
            // print as ∞.
            if (v.isNaN()) throw new CalcError("undefined result");
            String text;
            synchronized (Evaluator.class) {
                register = run.reg;
                prec = run.prec;
                base = run.base;
                text = format(v, prec, base);
                // The map is keyed by the formatted text and is cleared all at once after more
                // than 64 entries. Two results that print alike share one entry, the newer value
                // replacing the older.
                if (recent.size() > 64) recent.clear();
                recent.put(text, v);
            }
            return new String[]{text, "false"};
        } catch (CalcError e) {
            return new String[]{e.getMessage(), "true"};
        } catch (StackOverflowError e) {
            return new String[]{"expression too deeply nested", "true"};
        } catch (RuntimeException e) {
            // Any other runtime failure, for instance from the math library, is reported with its
            // message rather than thrown.
            return new String[]{"error: " + e.getMessage(), "true"};
        }
    }

    /** Clears the register, precision, radix and the answer history. */
    public static void reset() {
        synchronized (Evaluator.class) {
            register = C.ZERO;
            prec = DEFAULT_PREC;
            base = 10;
            recent.clear();
        }
        ResultLog.clear();
    }

    /** The exact value behind a result text produced by evaluate, or null. */
    static synchronized double[] exactValue(String text) {
        // The lookup uses the exact formatted text, so a text typed by hand, formatted at another
        // precision, or cleared from recent gives null.
        C v = recent.get(text);
        return v == null ? null : new double[]{v.re, v.im};
    }

    /**
     * The only exception the engine throws on purpose; evaluate shows its message to the user as
     * it is.
     */
    static final class CalcError extends RuntimeException {
        private static final long serialVersionUID = 1L;

        CalcError(String message) {
            super(message);
        }
    }

    // ---------------------------------------------------------------- complex numbers

    static final class C {
        /**
         * C is immutable: every operation returns a new value.
         */
        static final C ZERO = new C(0, 0), ONE = new C(1, 0);
        final double re, im;

        C(double re, double im) {
            this.re = re + 0.0;     // no negative zeros: they would flip branch cuts
            this.im = im + 0.0;
        }

        /**
         * The tests are exact, so any non-zero imaginary part, however tiny, makes a value
         * complex. Code that needs a tolerance uses realArg.
         */
        boolean isReal() { return im == 0; }
        boolean isZero() { return re == 0 && im == 0; }
        boolean isNaN() { return Double.isNaN(re) || Double.isNaN(im); }
        double abs() { return im == 0 ? Math.abs(re) : Math.hypot(re, im); }
        C add(C b) { return new C(re + b.re, im + b.im); }
        C sub(C b) { return new C(re - b.re, im - b.im); }
        C neg() { return new C(-re, -im); }
        /**
         * An imaginary part of 0 stays 0 even when s is infinite. Otherwise 0×∞ would make it NaN,
         * so real 2 scaled by ∞ is ∞ and not ∞+NaN·i.
         */
        C scale(double s) { return new C(re * s, im == 0 ? 0 : im * s); }
        Complex cx() { return new Complex(re, im); }
        static C of(Complex z) { return new C(z.getReal(), z.getImaginary()); }

        C mul(C b) {
            // These shortcuts keep products with a real operand free of NaN. For example, ∞×2 is
            // ∞, while the general formula would make the imaginary part ∞·0 = NaN.
            if (b.im == 0) return new C(re * b.re, im == 0 ? 0 : im * b.re);
            if (im == 0) return new C(re * b.re, re * b.im);
            return new C(re * b.re - im * b.im, re * b.im + im * b.re);
        }

        C div(C b) {
            // Only an exact zero divisor raises the error; a tiny divisor gives a huge or infinite
            // quotient instead.
            if (b.isZero()) throw new CalcError("division by zero");
            if (b.im == 0) return new C(re / b.re, im == 0 ? 0 : im / b.re);
            // Dividing through by the larger part of b keeps the intermediate products from
            // overflowing. For example, (1+i)/(1e200+1e200i) gives 1e-200, whereas b.re²+b.im²
            // would overflow.
            if (Math.abs(b.re) >= Math.abs(b.im)) {
                double r = b.im / b.re, d = b.re + b.im * r;
                return new C((re + im * r) / d, (im - re * r) / d);
            }
            double r = b.re / b.im, d = b.im + b.re * r;
            return new C((re * r + im) / d, (im * r - re) / d);
        }
    }

    private static C real(double d) {
        return new C(d, 0);
    }

    // ---------------------------------------------------------------- tokens and parser

    private static final class Tok {
        /**
         * num and name are never both true. A token with neither flag is an operator whose char is
         * held in value. ∞ is flagged as a name, so it parses as a primary.
         */
        final boolean num, name;
        final String text;      // as typed, for messages
        final double value;     // a number's value, or an operator normalized to ASCII

        Tok(boolean num, boolean name, String text, double value) {
            this.num = num;
            this.name = name;
            this.text = text;
            this.value = value;
        }
    }

    private static final class Node {
        final char op;          // N number, X x, A ans, R reg, F function, n negate, or the operator
        final C val;
        final String name;
        /**
         * There are no children for leaves, one for unary and postfix ops, two for binary ops, and
         * one per argument for F.
         */
        final Node[] k;

        Node(char op, C val, String name, Node... k) {
            this.op = op;
            this.val = val;
            this.name = name;
            this.k = k;
        }
    }

    static Node parse(String s) {
        if (s == null || s.trim().isEmpty()) throw new CalcError("empty expression");
        Parser p = new Parser(tokenize(s));
        Node n = p.expr();
        // The top-level expr stops at the first token it cannot use, such as a stray ")" or ",",
        // and that token is reported here.
        if (p.peek() != null) throw p.unexpected();
        return n;
    }

    private static List<Tok> tokenize(String s) {
        List<Tok> out = new ArrayList<Tok>();
        int i = 0, n = s.length();
        while (i < n) {
            char ch = s.charAt(i);
            if (Character.isWhitespace(ch)) {
                i++;
            } else if (digit(ch) || ch == '.') {
                int j = i;
                boolean dot = false;
                for (; j < n && (digit(s.charAt(j)) || s.charAt(j) == '.'); j++) {
                    if (s.charAt(j) == '.') {
                        if (dot) throw new CalcError("malformed number");
                        dot = true;
                    }
                }
                if (j - i == 1 && ch == '.') throw new CalcError("malformed number");
                // Only an upper-case E starts an exponent. A lower-case e is the constant, so
                // "1e3" fails with a missing operator before 3.
                if (j < n && s.charAt(j) == 'E') {          // scientific notation, as printed
                    int k = j + 1;
                    if (k < n && (s.charAt(k) == '+' || s.charAt(k) == '-')) k++;
                    int d = k;
                    while (k < n && digit(s.charAt(k))) k++;
                    // An E with no digits after it, as in "2E+", is a malformed number; the E is
                    // never read as a name.
                    if (k == d) throw new CalcError("malformed number");
                    j = k;
                }
                out.add(new Tok(true, false, s.substring(i, j), Double.parseDouble(s.substring(i, j))));
                i = j;
            } else if (Character.isLetter(ch)) {
                int j = i;
                while (j < n && Character.isLetter(s.charAt(j))) j++;
                // The whole run of letters is split at once, so letters written together must make
                // up known names.
                splitNames(s.substring(i, j), out);
                i = j;
            } else {
                // ×, ÷ and − are normalized to ASCII for value, while text keeps what was typed,
                // so error messages echo the user's own symbol.
                char op = ch == '×' ? '*' : ch == '÷' ? '/' : ch == '−' ? '-' : ch;
                if ("+-*/^!%°√(),∞".indexOf(op) < 0) throw new CalcError("unknown symbol '" + ch + "'");
                out.add(new Tok(false, ch == '∞', String.valueOf(ch), op));
                i++;
            }
        }
        return out;
    }

    private static boolean digit(char c) {
        return c >= '0' && c <= '9';
    }

    /** Greedy longest-prefix split; a function name may only end the run. */
    private static void splitNames(String run, List<Tok> out) {
        int p = 0;
        while (p < run.length()) {
            int len = run.length() - p;
            while (len > 0 && !NAMES.contains(run.substring(p, p + len))) len--;
            String w = run.substring(p, p + len);
            // reg is exempt from the rule on function names because, without "(", it is also a
            // plain value.
            if (len == 0 || (p + len < run.length() && FUNCS.containsKey(w) && !w.equals("reg"))) {
                throw new CalcError("unknown name '" + run + "'");
            }
            // Γ is stored as gamma, so the parser only ever sees the function name.
            out.add(new Tok(false, true, w.equals("Γ") ? "gamma" : w, 0));
            p += len;
        }
    }

    private static final class Parser {
        final List<Tok> t;
        /**
         * pos indexes the next unread token, and depth counts the unary calls now active, to bound
         * recursion.
         */
        int pos, depth;

        Parser(List<Tok> t) {
            this.t = t;
        }

        Tok peek() { return pos < t.size() ? t.get(pos) : null; }

        boolean is(String op) {
            Tok k = peek();
            // The normalized operator char is compared, so a typed "×" matches is("*"). Number and
            // name tokens never match.
            return k != null && !k.num && !k.name && (char) k.value == op.charAt(0);
        }

        CalcError unexpected() {
            Tok k = peek();
            return new CalcError(k == null ? "incomplete expression" : "unexpected '" + k.text + "'");
        }

        void expect(String op) {
            // A missing ")" at the end of input gets its own message; anywhere else the offending
            // token is named.
            if (!is(op)) throw op.equals(")") && peek() == null ? new CalcError("missing ')'") : unexpected();
            pos++;
        }

        Node expr() {
            Node l = term();
            while (is("+") || is("-")) {
                // Each new term wraps the tree built so far, making + and - left-associative, e.g.
                // 1-2-3 is (1-2)-3.
                l = new Node((char) t.get(pos++).value, null, null, l, term());
            }
            return l;
        }

        Node term() {
            Node l = unary();
            while (true) {
                if (is("*") || is("/")) {
                    l = new Node((char) t.get(pos++).value, null, null, l, unary());
                } else if (startsOperand()) {
                    // Juxtaposition becomes a '*' node in the same loop as × and ÷, so 1/2π is
                    // (1/2)·π.
                    l = new Node('*', null, null, l, unary());
                } else {
                    return l;
                }
            }
        }

        boolean startsOperand() {
            Tok k = peek();
            if (k == null) return false;
            if (k.num) {
                // A unary has just been parsed, so pos - 1 is a valid index. A number may follow
                // an operand only right after ")", so "2 3" and "π2" are both errors.
                if (t.get(pos - 1).text.equals(")")) return true;      // (1)2
                throw new CalcError("missing operator before " + k.text);
            }
            // Names, "(" and √ can start an implicit factor, but "-" cannot, so "2-3" stays a
            // subtraction.
            return k.name || is("(") || is("√");
        }

        Node unary() {
            // Every parenthesis passes through unary on its way to primary, so this limit also
            // bounds how deeply brackets can nest.
            if (++depth > 200) throw new CalcError("expression too deeply nested");
            try {
                if (is("-") || is("√")) {
                    // Negation and √ apply to the whole following unary, its power included, so
                    // -2^2 is -(2^2) = -4.
                    char op = is("-") ? 'n' : '√';
                    pos++;
                    return new Node(op, null, null, unary());
                }
                if (is("+")) {
                    pos++;
                    return unary();
                }
                Node b = primary();
                while (is("!") || is("%") || is("°")) b = new Node(t.get(pos++).text.charAt(0), null, null, b);
                // Postfix operators bind before ^, so 2^3! is 2^6 = 64 and 3!^2 is 36.
                if (!is("^")) return b;
                pos++;
                // The right side is a full unary, which makes ^ right-associative and lets the
                // exponent carry a sign, e.g. 2^-1 = 0.5.
                return new Node('^', null, null, b, unary());
            } finally {
                // Decrementing in finally keeps the count right after early returns and errors.
                depth--;
            }
        }

        Node primary() {
            Tok k = peek();
            if (k == null) throw unexpected();
            if (k.num) {
                pos++;
                return new Node('N', real(k.value), null);
            }
            if (!k.name) {
                if (!is("(")) throw unexpected();
                pos++;
                // "()" is rejected here with its own message; otherwise expr would report the ")"
                // as unexpected.
                if (is(")")) throw new CalcError("empty parentheses");
                Node e = expr();
                expect(")");
                return e;
            }
            pos++;
            String name = k.text;
            // reg is treated as a function only when "(" follows it; otherwise it reads the
            // register as a value.
            if (FUNCS.containsKey(name) && (!name.equals("reg") || is("("))) {
                if (!is("(")) throw new CalcError("'(' expected after " + name);
                pos++;
                List<Node> args = new ArrayList<Node>();
                if (!is(")")) {
                    // Arguments are full expressions separated by commas. ++pos > 0 is always true
                    // and serves only to consume the comma.
                    do {
                        args.add(expr());
                    } while (is(",") && ++pos > 0);
                }
                expect(")");
                int[] ar = FUNCS.get(name);
                // The arity is checked after parsing. For example, log(1,2,3) fails with "log
                // takes 1 to 2 arguments", and max() fails with "max takes 1 or more arguments".
                if (args.size() < ar[0] || args.size() > ar[1]) {
                    String n = ar[0] == ar[1] ? "" + ar[0] : ar[1] == 99 ? ar[0] + " or more" : ar[0] + " to " + ar[1];
                    throw new CalcError(name + " takes " + n + " argument" + (ar[1] == 1 ? "" : "s"));
                }
                return new Node('F', null, name, args.toArray(new Node[0]));
            }
            if (name.equals("x")) return new Node('X', null, name);
            if (name.equals("ans")) return new Node('A', null, name);
            if (name.equals("reg")) return new Node('R', null, name);
            if (name.equals("i")) return new Node('N', new C(0, 1), name);
            if (name.equals("∞")) return new Node('N', real(Double.POSITIVE_INFINITY), name);
            // Any other name reaching this line is a constant, because NAMES holds only functions,
            // constants and the special names handled above.
            return new Node('N', real(CONSTS.get(name)), name);
        }
    }

    // ---------------------------------------------------------------- evaluation

    private interface Fn {
        /**
         * A function of a real step t, which limit samples at shrinking t.
         */
        C at(double t);
    }

    /** One evaluation: settings are changed here and committed only if it succeeds. */
    private static final class Run {
        /**
         * These are working copies of the class settings, changed during evaluation by reg(v),
         * prec(n) and base(n).
         */
        C reg;
        int prec, base;
        /**
         * The work spent so far, shared by every nested search within this evaluation.
         */
        long steps;

        Run(C reg, int prec, int base) {
            this.reg = reg;
            this.prec = prec;
            this.base = base;
        }

        C eval(Node n, C x) {
            // Every node visit costs one step, so sums, limits and integrals that evaluate their
            // body many times use up the budget.
            charge(1);
            switch (n.op) {
                case 'N': return n.val;
                case 'X':
                    // x has a value only inside the expression-taking functions, which pass the
                    // point down as the second argument of eval.
                    if (x == null) throw new CalcError("x only works inside diff, integ, sum, lim, eval, fzero");
                    return x;
                case 'A': return ans();
                case 'R': return reg;
                case 'F': return call(n, x);
                default:
            }
            // Only unary, postfix and binary nodes get here. Child 0 is evaluated before child 1.
            C a = eval(n.k[0], x);
            switch (n.op) {
                case 'n': return a.neg();
                case '√': return sqrt(a);
                case '!': return fact(a);
                // % divides by 100, so 50% is 0.5, and ° converts degrees to radians, so 180° is
                // π.
                case '%': return a.div(real(100));
                case '°': return a.mul(real(Math.PI)).div(real(180));
                default:
            }
            C b = eval(n.k[1], x);
            switch (n.op) {
                case '+': return a.add(b);
                case '-': return a.sub(b);
                case '*': return a.mul(b);
                case '/': return a.div(b);
                // The default case is '^', the only binary node left.
                default: return pow(a, b);
            }
        }

        void charge(long work) {
            steps += work;
            // The check follows the addition, so the charge that crosses the limit is the one that
            // fails.
            if (steps > STEP_LIMIT) throw new CalcError("calculation too long");
        }

        C ans() {
            // The exact value that ResultLog pins is preferred. Failing that, the last result text
            // is parsed and evaluated again, and with no last result ans is 0.
            double[] v = ResultLog.lastValue();
            if (v != null) return new C(v[0], v[1]);
            String last = ResultLog.last();
            if (last == null) return C.ZERO;
            try {
                // The fresh Run has its own step counter, so this re-evaluation is not charged to
                // the current one. Any failure there becomes a single ans error.
                return new Run(reg, prec, base).eval(parse(last), null);
            } catch (CalcError e) {
                throw new CalcError("ans: cannot read the last result");
            }
        }

        /**
         * Samples body at shift + sign·t, so the same t gives the right side of the point for sign
         * 1 and the left side for sign -1.
         */
        Fn at(Node body, C shift, double sign) {
            return t -> eval(body, shift.add(real(sign * t)));
        }

        double realValue(Node body, double t) {
            try {
                C v = eval(body, real(t));
                // A value counts as real when its imaginary part is at most 1e-12 of its real
                // part, e.g. 2+1e-15i gives 2. Otherwise, and when evaluation fails, NaN marks the
                // point as unusable for the root finders.
                return v.isReal() || Math.abs(v.im) <= 1e-12 * Math.abs(v.re) ? v.re : Double.NaN;
            } catch (CalcError e) {
                // Running out of the step budget is rethrown, so the whole evaluation stops
                // instead of carrying on with NaN.
                if (steps > STEP_LIMIT) throw e;
                return Double.NaN;
            }
        }

        C call(Node n, C x) {
            Node[] a = n.k;
            String f = n.name;
            // The point is evaluated first, in the outer x, and f is then evaluated with x bound
            // to it, e.g. eval(x^2, 3) = 9.
            if (f.equals("eval")) return eval(a[0], eval(a[1], x));
            if (f.equals("diff")) {
                // With one argument the point is the enclosing x, so this form works only inside
                // another function that binds x.
                if (a.length == 1 && x == null) throw new CalcError("diff needs a point: diff(f, a)");
                C p = a.length == 2 ? eval(a[1], x) : x;
                Fn up = at(a[0], p, 1), down = at(a[0], p, -1);
                // The central difference (f(p+t) - f(p-t))/2t is extrapolated to t→0. The first
                // step is 0.01 at 0. Otherwise it is 0.01·max(1, |p|), capped at |p|/4 so both
                // samples stay on p's side of 0, e.g. p = 0.02 starts at 0.005. A tmin of 1 ends
                // the raw fallback once the step drops below 1, after at least 12 samples.
                return limit(t -> up.at(t).sub(down.at(t)).div(real(2 * t)), p.isZero() ? 0.01 : Math.min(0.01 * Math.max(1, p.abs()), p.abs() / 4), 1, false, "diff");
            }
            if (f.equals("lim")) {
                C p = eval(a[1], x);
                // A limit at ±∞ substitutes x = s/t, so t→0+ walks out towards infinity with the
                // sign of the point.
                if (Double.isInfinite(p.re) && p.im == 0) {
                    double s = Math.signum(p.re);
                    return limit(t -> eval(a[0], real(s / t)), 0.05, 0, true, "lim");
                }
                // Each side starts at 5% of max(1, |p|), and the raw fallback continues down to
                // 1e-12·|p|. At p = 0, tmin is 0, so the fallback takes all 101 samples.
                double t0 = 0.05 * Math.max(1, p.abs()), tmin = 1e-12 * p.abs();
                C right = limit(at(a[0], p, 1), t0, tmin, true, "lim"), left = limit(at(a[0], p, -1), t0, tmin, true, "lim");
                // Infinite one-sided limits agree only when they are the same infinity. Finite
                // ones must agree within 1e-6 relative, and their mean is returned. A finite side
                // with an infinite side is an error.
                if (Double.isInfinite(right.re) || Double.isInfinite(left.re)) {
                    if (right.re == left.re) return right;
                } else if (right.sub(left).abs() <= 1e-6 * Math.max(1, right.abs())) {
                    return right.add(left).scale(0.5);
                }
                throw new CalcError("lim: left and right limits differ");
            }
            if (f.equals("sum")) {
                double lo = realArg(eval(a[1], x), f), hi = realArg(eval(a[2], x), f);
                if (Double.isInfinite(lo) || Double.isInfinite(hi)) throw new CalcError("sum: bounds must be finite");
                // This counts the unit steps from lo, with 1e-9 of slack for bounds just under a
                // whole step. Non-integer bounds step by 1 from lo, so sum(x, 0.5, 2.5) adds 0.5,
                // 1.5 and 2.5, and hi < lo gives 0 terms.
                double count = Math.floor(hi - lo + 1e-9) + 1;
                // The cap is checked before any term is evaluated.
                if (count > 1e6) throw new CalcError("sum: too many terms (max 1000000)");
                C s = C.ZERO;
                for (long k = 0; k < count; k++) s = s.add(eval(a[0], real(lo + k)));
                return s;
            }
            // The bounds may be ±∞, because integ maps infinite intervals itself.
            if (f.equals("integ")) return integ(a[0], realArg(eval(a[1], x), f), realArg(eval(a[2], x), f));
            if (f.equals("fzero")) {
                C g = eval(a[1], x);
                // With a bracket, fzero(f, a, b) needs a sign change between a and b; with a
                // single guess it searches outward from that guess.
                if (a.length == 3) {
                    double lo = realArg(g, f), hi = realArg(eval(a[2], x), f);
                    C r = brent(a[0], lo, hi);
                    if (r == null) throw new CalcError("fzero: f(a) and f(b) must have opposite signs");
                    return r;
                }
                return fzero(a[0], g);
            }
            C[] v = new C[a.length];
            // Every argument is evaluated, left to right, in the current x before apply sees it.
            for (int i = 0; i < a.length; i++) v[i] = eval(a[i], x);
            return apply(f, v);
        }

        C apply(String f, C[] v) {
            // z is null only for the zero-argument forms rand(), reg(), prec() and base(), whose
            // branches either check for it or never read it.
            C z = v.length > 0 ? v[0] : null;
            if (f.equals("sqrt")) return sqrt(z);
            // A real cube root keeps the sign of its argument, e.g. cbrt(-8) = -2.
            if (f.equals("cbrt")) return z.isReal() ? real(Math.cbrt(z.re)) : root(z, real(3));
            if (f.equals("root")) return root(z, v[1]);
            // Both parts are uniform in [0, 1), so the result is complex.
            if (f.equals("rand")) return new C(random.nextDouble(), random.nextDouble());
            if (f.equals("randInt")) {
                long lo = Math.min(integer(z, f), integer(v[1], f)), hi = Math.max(integer(z, f), integer(v[1], f));
                // The result is uniform over lo..hi inclusive, e.g. randInt(1, 6) is 1 +
                // floor(r·6). The min stops r·(hi - lo + 1) from rounding up past hi.
                return real(lo + Math.min(hi - lo, (long) Math.floor(random.nextDouble() * (hi - lo + 1.0))));
            }
            if (f.equals("abs") || f.equals("norm")) return real(z.abs());
            // A real non-negative argument uses log10, so lg(1000) is exactly 3. Anything else
            // goes through ln(z)/ln 10.
            if (f.equals("lg")) return z.isReal() && z.re >= 0 ? real(Math.log10(z.re)) : ln(z).div(real(Math.log(10)));
            if (f.equals("ln")) return ln(z);
            // The base is the second argument: log(z, b) is ln z / ln b, e.g. log(8, 2) gives 3.
            if (f.equals("log")) return v.length == 1 ? ln(z) : ln(z).div(ln(v[1]));
            if (f.equals("min") || f.equals("max")) {
                double r = realArg(z, f);
                // The loop starts again from v[0], so every argument, the first one included, must
                // pass realArg.
                for (C c : v) r = f.equals("min") ? Math.min(r, realArg(c, f)) : Math.max(r, realArg(c, f));
                return real(r);
            }
            if (f.equals("fact")) return fact(z);
            // Real arguments go through sinSnap, so multiples of π/2 give exactly 0, 1 or -1, e.g.
            // sin(π) = 0 rather than about 1.2e-16.
            if (f.equals("sin")) return z.isReal() ? real(sinSnap(z.re, 0)) : C.of(z.cx().sin());
            if (f.equals("cos")) return z.isReal() ? real(sinSnap(z.re, 1)) : C.of(z.cx().cos());
            if (f.equals("tan")) {
                if (!z.isReal()) return C.of(z.cx().tan());
                double c = sinSnap(z.re, 1);
                // tan is undefined where cos snaps to exactly 0, as at π/2. Where sin snaps to 0
                // the result is exactly 0.
                if (c == 0) throw new CalcError("tan is undefined here");
                return real(sinSnap(z.re, 0) == 0 ? 0 : Math.tan(z.re));
            }
            // A real argument outside [-1, 1] goes to the complex asin, so asin(2) is complex.
            // acos works the same way.
            if (f.equals("asin")) return z.isReal() && Math.abs(z.re) <= 1 ? real(Math.asin(z.re)) : C.of(z.cx().asin());
            if (f.equals("acos")) return z.isReal() && Math.abs(z.re) <= 1 ? real(Math.acos(z.re)) : C.of(z.cx().acos());
            if (f.equals("atan")) return z.isReal() ? real(Math.atan(z.re)) : C.of(z.cx().atan());
            if (f.equals("re")) return real(z.re);
            if (f.equals("im")) return real(z.im);
            if (f.equals("arg")) return real(Math.atan2(z.im, z.re));
            if (f.equals("conj")) return new C(z.re, -z.im);
            if (f.equals("reg")) {
                // reg(v) stores v in this Run's register and returns it. The class register
                // changes only if evaluate then succeeds.
                if (z != null) reg = z;
                return reg;
            }
            if (f.equals("exp")) return z.isReal() ? real(Math.exp(z.re)) : C.of(z.cx().exp());
            if (f.equals("gcd") || f.equals("lcm")) {
                // The fold starts from the first argument and also combines it with itself, which
                // leaves it unchanged. A 0 argument makes lcm 0. Dividing before multiplying
                // delays overflow, e.g. lcm(4, 6): g = 2, 4/2·6 = 12.
                long r = Math.abs(integer(z, f));
                for (C c : v) {
                    long b = Math.abs(integer(c, f)), g = gcd(r, b);
                    r = f.equals("gcd") ? g : g == 0 ? 0 : r / g * b;
                }
                return real(r);
            }
            if (f.equals("perm") || f.equals("comb")) {
                // The charge follows k, the loop count in perm, up to 5000; above that, perm uses
                // logGamma instead of a loop.
                charge(Math.min(5000, Math.abs(integer(v[1], f))));
                return real(perm(integer(z, f), integer(v[1], f), f.equals("comb")));
            }
            if (f.equals("gamma")) {
                double d = realArg(z, "Γ");
                // Integers below 172 go through fact(d - 1), so Γ(5) is exactly 24; other values
                // use the library's gamma.
                if (d <= 0 && d == Math.rint(d)) throw new CalcError("Γ is undefined for 0 and negative integers");
                return d == Math.rint(d) && d < 172 ? fact(real(d - 1)) : real(Gamma.gamma(d));
            }
            if (f.equals("round")) {
                // The count is digits after the point, clamped to ±400. A negative count rounds to
                // tens, hundreds and so on, e.g. round(1234, -2) = 1200.
                int n = v.length > 1 ? (int) Math.max(-400, Math.min(400, integer(v[1], f))) : 0;
                return new C(roundTo(z.re, n), roundTo(z.im, n));
            }
            if (f.equals("floor")) return new C(Math.floor(z.re), Math.floor(z.im));
            if (f.equals("ceil")) return new C(Math.ceil(z.re), Math.ceil(z.im));
            // For complex z, sign is z/|z|, the unit number pointing the same way as z.
            if (f.equals("sign")) return z.isReal() ? real(Math.signum(z.re)) : z.scale(1 / z.abs());
            if (f.equals("remn")) {
                double p = realArg(z, f), q = realArg(v[1], f);
                if (q == 0) throw new CalcError("division by zero");
                // Java's % keeps the sign of the dividend. Adding q when the signs differ gives
                // the divisor's sign instead, e.g. remn(-7, 3) is -1 + 3 = 2.
                double r = p % q;
                return real(r != 0 && (r < 0) != (q < 0) ? r + q : r);
            }
            if (f.equals("prime")) {
                long k = integer(z, f);
                // The charge grows with the sieve size nthPrime will use, so a large n draws down
                // the budget before the sieve runs.
                charge((long) (k * (Math.log(k + 1.0) + 2)));
                return real(nthPrime(k));
            }
            if (f.equals("isPrime")) {
                double d = realArg(z, f);
                // isProbablePrime(50) is wrong with probability at most 2^-50. Only a whole number
                // from 2 up to below 2^53 can give 1; anything else gives 0.
                boolean p = d >= 2 && d == Math.rint(d) && d < EXACT && BigInteger.valueOf((long) d).isProbablePrime(50);
                return real(p ? 1 : 0);
            }
            if (f.equals("prec") || f.equals("base")) {
                boolean p = f.equals("prec");
                // Called without an argument, prec() and base() return the current setting.
                if (z == null) return real(p ? prec : base);
                long k = integer(z, f), lo = p ? 1 : 2, hi = p ? MAX_PREC : 36;
                if (k < lo || k > hi) throw new CalcError(f + " must be " + lo + " to " + hi);
                // Only this Run changes here. evaluate commits the new value and formats this very
                // result with it, so base(16) prints as 10.
                if (p) prec = (int) k; else base = (int) k;
                return z;
            }
            throw new CalcError("unknown function " + f);
        }

        /**
         * Limit of g(t) as t goes to 0+: Richardson extrapolation on t0, t0/2, ... (restarted
         * after non-finite values, stopped when the error estimate grows); failing that, raw
         * values down to t0/2^40 that settle, or grow without bound (±∞ when allowed).
         */
        C limit(Fn g, double t0, double tmin, boolean allowInfinite, String name) {
            C[] prev = null;
            C best = null;
            double err = Double.MAX_VALUE, scale = 0, least = Double.MAX_VALUE;
            // k counts halvings of t, up to 24. n is the length of the current Richardson row,
            // which caps the extrapolation order at 14.
            for (int k = 0, n = 0; k < 24 && n < 14; k++) {
                C v = sample(g, Math.scalb(t0, -k));
                // A NaN or infinite sample discards the table and every estimate, and
                // extrapolation restarts from the next, smaller step.
                if (!finite(v)) {
                    n = 0;
                    best = null;
                    err = Double.MAX_VALUE;
                    scale = 0;
                    least = Double.MAX_VALUE;
                    continue;
                }
                // Each row[j] removes the t^j error term by combining row[j-1] with the previous
                // row's entry, using the factor 2^j that comes from halving. For example, j = 1
                // gives 2·new - old.
                C[] row = new C[n + 1];
                row[0] = v;
                scale = Math.max(scale, v.abs());
                least = Math.min(least, v.abs());
                double f = 1;
                for (int j = 1; j <= n; j++) {
                    f *= 2;
                    row[j] = row[j - 1].add(row[j - 1].sub(prev[j - 1]).div(real(f - 1)));
                    // The error of an entry is the larger of its changes from its two neighbours
                    // in the table. The smallest error seen so far chooses best.
                    double e = Math.max(row[j].sub(row[j - 1]).abs(), row[j].sub(prev[j - 1]).abs());
                    if (e <= err) {
                        err = e;
                        best = row[j];
                    }
                }
                // Once the table is more than two deep, a new entry that moves twice the best
                // error away means noise dominates, and sampling stops.
                if (n > 2 && row[n].sub(prev[n - 1]).abs() >= 2 * err) break;
                prev = row;
                n++;
            }
            // The estimate is accepted when its error is small against the smallest sample and the
            // estimate itself. For example, samples near 1 with a limit of 1 need err ≤ 1.1e-7.
            if (best != null && finite(best) && err <= 1e-8 * least + 1e-7 * best.abs()) return tidy(best, err, scale);
            List<C> raw = new ArrayList<C>();
            scale = 0;
            // The fallback takes at least 12 raw samples and continues while the step is at least
            // tmin, with 101 samples at most.
            for (int k = 0; k <= 100 && (k < 12 || Math.scalb(t0, -k) >= tmin); k++) {
                C v = sample(g, Math.scalb(t0, -k));
                raw.add(v);
                if (finite(v)) scale = Math.max(scale, v.abs());
            }
            int n = raw.size() - 1;
            C last = raw.get(n);
            // Growth counts only for large, essentially real values, because divergence is
            // reported as a real ±∞.
            boolean growing = last.abs() > 1e6 && Math.abs(last.im) <= 1e-9 * Math.abs(last.re);
            err = 0;
            // The last eight steps decide the outcome, and n ≥ 11 keeps k - 1 in range. Acceptance
            // needs every change there to be tiny against the largest finite sample, and a
            // non-finite sample makes err NaN, which fails that test. Divergence needs each step
            // to grow at least 1.5 times.
            for (int k = n - 7; k <= n; k++) {
                err = Math.max(err, finite(raw.get(k)) ? raw.get(k).sub(raw.get(k - 1)).abs() : Double.NaN);
                growing &= raw.get(k).abs() >= 1.5 * raw.get(k - 1).abs();
            }
            if (err <= 1e-9 * scale) return tidy(last, err, scale);
            // The sign of the last sample's real part chooses +∞ or -∞.
            if (allowInfinite && growing) return real(last.re > 0 ? Double.POSITIVE_INFINITY : Double.NEGATIVE_INFINITY);
            throw new CalcError(name + ": no limit found");
        }

        /**
         * A failing sample becomes NaN, which limit treats as non-finite, so only an exhausted
         * budget stops the limit.
         */
        C sample(Fn g, double t) {
            try {
                return g.at(t);
            } catch (CalcError e) {
                if (steps > STEP_LIMIT) throw e;
                return new C(Double.NaN, 0);
            }
        }

        /** Tanh-sinh quadrature; infinite bounds are mapped onto (-1, 1). */
        C integ(Node body, double a, double b) {
            if (a == b) return C.ZERO;
            // Reversed bounds are integrated the other way round and the result negated.
            if (a > b) return integ(body, b, a).neg();
            C sum = C.ZERO, est = null;
            double abs = 0;
            // Level m uses the step h = 2^-m, with t running over [-4, 4]. From level 1 on only
            // odd k are new, because the even ones are already in sum.
            for (int m = 0; m <= 8; m++) {
                double h = 1.0 / (1 << m);
                for (int k = m == 0 ? 0 : 1; k * h <= 4; k += m == 0 ? 1 : 2) {
                    C v = node(body, a, b, k * h), w = k == 0 ? C.ZERO : node(body, a, b, -k * h);
                    sum = sum.add(v).add(w);
                    abs += v.abs() + w.abs();
                }
                // The estimate is h·sum. scale is the same sum taken over absolute values, giving
                // the integrand's size for the relative tests.
                C next = sum.scale(h);
                double scale = abs * h, diff = est == null ? Double.NaN : next.sub(est).abs();
                // Convergence needs two levels to agree within 1e-11 of scale from level 3 on, or
                // within 1e-8 at level 8. With err 0, tidy only zeroes parts below 1e-12 of scale.
                if (diff <= 1e-11 * scale && m >= 3 || m == 8 && diff <= 1e-8 * scale) return tidy(next, 0, scale / 100);
                est = next;
            }
            // This is reached only when level 8 still differs from level 7 by more than 1e-8 of
            // scale.
            throw new CalcError("integ: the integral does not converge");
        }

        C node(Node body, double a, double b, double t) {
            // The node is s = π/2·sinh t, and its weight is w = π/2·cosh t / cosh² s.
            double s = Math.PI / 2 * Math.sinh(t), ch = Math.cosh(s);
            // q is 1 - tanh|s|, computed as 2/(e^{2|s|} + 1), so nodes near an end keep their
            // distance to the bound instead of rounding onto it.
            double w = Math.PI / 2 * Math.cosh(t) / (ch * ch), q = 2 / (Math.exp(2 * Math.abs(s)) + 1);
            // A node whose weight or distance to the end underflows to 0 adds nothing.
            if (w == 0 || q == 0) return C.ZERO;
            // u is the node in (-1, 1). um = 1 - u and up = 1 + u are taken from q directly, so
            // they lose no digits to cancellation.
            double u = t < 0 ? q - 1 : 1 - q, um = t < 0 ? 2 - q : q, up = t < 0 ? q : 2 - q, x, jac;
            boolean fa = !Double.isInfinite(a), fb = !Double.isInfinite(b);
            if (fa && fb) {
                jac = (b - a) / 2;
                // Finite bounds map u linearly, measuring from the nearer end, e.g. a = 0, b = 2
                // and u = 0 give x = 1.
                x = t < 0 ? a + jac * up : b - jac * um;
                // A node that rounds onto or past a bound is skipped, so an integrand that is
                // singular at an end is never evaluated there.
                if (t != 0 && (x <= a || x >= b)) return C.ZERO;
            } else if (fa) {
                // [a, ∞) uses x = a + (1+u)/(1-u) with Jacobian 2/(1-u)², and (-∞, b] mirrors it.
                // (-∞, ∞) uses x = u/(1-u²) with Jacobian (1+u²)/(1-u²)².
                x = a + up / um;
                jac = 2 / (um * um);
            } else if (fb) {
                x = b - um / up;
                jac = 2 / (up * up);
            } else {
                x = u / (um * up);
                jac = (1 + u * u) / (um * up * um * up);
            }
            // Infinite points or weights contribute 0 rather than NaN.
            if (Double.isInfinite(x) || Double.isInfinite(w * jac)) return C.ZERO;
            return eval(body, real(x)).scale(w * jac);
        }

        /** Brent's method on [lo, hi], or null when there is no sign change or only a pole. */
        C brent(Node body, double lo, double hi) {
            double flo = realValue(body, lo), fhi = realValue(body, hi);
            // An end that is already a zero is returned at once.
            if (flo == 0) return real(lo);
            if (fhi == 0) return real(hi);
            // Written as !(… < 0) so that a NaN at either end, which makes the product NaN, also
            // gives null.
            if (!(flo * fhi < 0)) return null;
            try {
                UnivariateFunction fn = t -> {
                    double v = realValue(body, t);
                    // A non-real or failing value inside the bracket stops the solver through the
                    // CalcError caught below.
                    if (Double.isNaN(v)) throw new CalcError("fzero: function is not real here");
                    return v;
                };
                // Absolute and relative accuracy are both 1e-15, with at most 200 evaluations. The
                // bracket is put in order because callers may pass it either way round.
                double r = new BrentSolver(1e-15, 1e-15).solve(200, fn, Math.min(lo, hi), Math.max(lo, hi));
                // A sign change across a pole, as with 1/x on [-1, 1], converges to the pole. A
                // residual above 1e-6 of the end values' size rejects such a point.
                if (Math.abs(realValue(body, r)) > 1e-6 * Math.max(1, Math.max(Math.abs(flo), Math.abs(fhi)))) {
                    return null;
                }
                return polish(body, real(r));
            } catch (CalcError e) {
                if (steps > STEP_LIMIT) throw e;
                return null;
            } catch (RuntimeException e) {
                // Other solver failures, such as running out of evaluations, also give null.
                return null;
            }
        }

        /** Widening search for a sign change around a real guess, then complex secant steps. */
        C fzero(Node body, C g) {
            if (g.isReal()) {
                double lo = g.re, hi = g.re, flo = realValue(body, lo), fhi = flo;
                if (flo == 0) return g;
                // The step starts at 2% of max(1, |g|) and grows by 1.6 each round, for up to 80
                // rounds. Each round checks the new outer points against the previous ones on both
                // sides.
                double d = 0.02 * Math.max(1, Math.abs(g.re));
                for (int i = 0; i < 80 && !Double.isInfinite(d); i++, d *= 1.6) {
                    double nh = g.re + d, fnh = realValue(body, nh), nl = g.re - d, fnl = realValue(body, nl);
                    // The right side is tried first, so when both sides change sign the root above
                    // the guess wins.
                    C r = fhi * fnh <= 0 ? brent(body, hi, nh) : null;
                    if (r == null && flo * fnl <= 0) r = brent(body, nl, lo);
                    if (r != null) return r;
                    hi = nh;
                    fhi = fnh;
                    lo = nl;
                    flo = fnl;
                }
            }
            // This runs for complex guesses and whenever the real search finds nothing. It takes
            // secant steps from g and from a point 1e-3·max(1, |g|) to its right.
            try {
                C x0 = g, x1 = g.add(real(1e-3 * Math.max(1, g.abs())));
                C f0 = eval(body, x0), f1 = eval(body, x1), fg = f0;
                // The steps stop on an exact zero, a zero denominator, a move below 1e-15
                // relative, or after 200 steps.
                for (int i = 0; i < 200 && !f1.isZero(); i++) {
                    C den = f1.sub(f0);
                    if (den.isZero()) break;
                    C x2 = x1.sub(f1.mul(x1.sub(x0)).div(den));
                    x0 = x1;
                    f0 = f1;
                    x1 = x2;
                    f1 = eval(body, x1);
                    if (x1.sub(x0).abs() <= 1e-15 * Math.max(1, x1.abs())) break;
                }
                // A root is accepted when |f| has fallen to 1e-9 of its size at the guess, and to
                // at most 1e-9 absolutely.
                if (!f1.isNaN() && f1.abs() <= 1e-9 * Math.max(1, fg.abs())) return polish(body, x1);
            } catch (CalcError e) {
                if (steps > STEP_LIMIT) throw e;
            }
            throw new CalcError("fzero: no zero found");
        }

        /** Prefers a rounder nearby value (e.g. 3 over 3.0000000000000004) when it is as good. */
        C polish(Node body, C r) {
            C best = r;
            double fb = eval(body, r).abs();
            // The candidates are r rounded to 12 significant digits, then 0 when |r| < 1e-9 or r
            // itself otherwise. Each replaces best when |f| there is no larger, so a later
            // candidate wins a tie.
            C[] candidates = {roundSig(r, 12), r.abs() < 1e-9 ? C.ZERO : r};
            for (C c : candidates) {
                try {
                    double fc = eval(body, c).abs();
                    if (fc <= fb) {
                        best = c;
                        fb = fc;
                    }
                } catch (CalcError e) {
                    if (steps > STEP_LIMIT) throw e;
                }
            }
            return best;
        }
    }

    // ---------------------------------------------------------------- functions

    private static double realArg(C z, String f) {
        // An imaginary part up to 1e-12 of the real part, as left by complex rounding, is
        // tolerated and dropped.
        if (z.im != 0 && Math.abs(z.im) > 1e-12 * Math.abs(z.re)) throw new CalcError(f + " needs a real argument");
        return z.re;
    }

    private static long integer(C z, String f) {
        double d = realArg(z, f), r = Math.rint(d);
        // A value within 1e-10 relative of a whole number counts as that number, e.g.
        // 2.9999999999999 gives 3. Anything beyond 2^53 is rejected.
        if (Math.abs(d - r) > 1e-10 * Math.max(1, Math.abs(d)) || Math.abs(r) > EXACT) {
            throw new CalcError(f + " needs an integer argument");
        }
        return (long) r;
    }

    private static C sqrt(C z) {
        if (!z.isReal()) return C.of(z.cx().sqrt());
        // A negative real gives i·√|x|, e.g. sqrt(-4) = 2i.
        return z.re >= 0 ? real(Math.sqrt(z.re)) : new C(0, Math.sqrt(-z.re));
    }

    private static C root(C z, C n) {
        if (z.isReal() && n.isReal()) {
            double d = n.re;
            // An odd integer degree gives the real root of a negative number, e.g. root(-8, 3) =
            // -2. Even degrees and complex input use the principal power z^(1/n).
            boolean odd = d == Math.rint(d) && Math.abs(d % 2) == 1;
            if (d == 0) throw new CalcError("division by zero");
            if (z.re >= 0 || odd) {
                double m = Math.abs(z.re), r = d == 2 ? Math.sqrt(m) : d == 3 ? Math.cbrt(m) : Math.pow(m, 1 / d);
                return real(z.re < 0 ? -r : r);
            }
        }
        return pow(z, C.ONE.div(n));
    }

    private static C ln(C z) {
        if (!z.isReal()) return C.of(z.cx().log());
        // A negative real takes the principal branch, so ln(-1) = πi.
        return z.re >= 0 ? real(Math.log(z.re)) : new C(Math.log(-z.re), Math.PI);
    }

    static C pow(C a, C b) {
        if (b.isReal()) {
            double y = b.re;
            // A real base stays real through Math.pow when it is non-negative or the exponent is
            // an integer, e.g. (-2)^3 = -8. A non-integer power of a negative number falls through
            // to the complex pow.
            if (a.isReal() && (a.re >= 0 || y == Math.rint(y))) {
                if (a.re == 0 && y < 0) throw new CalcError("division by zero");
                return real(Math.pow(a.re, y));
            }
            // A complex base with an integer exponent up to 64 uses repeated squaring by exact
            // products, e.g. i^2 gives exactly -1.
            if (y == Math.rint(y) && Math.abs(y) <= 64) {
                C r = C.ONE, p = a;
                for (long e = (long) Math.abs(y); e > 0; e >>= 1, p = p.mul(p)) {
                    if ((e & 1) == 1) r = r.mul(p);
                }
                return y < 0 ? C.ONE.div(r) : r;
            }
        }
        if (a.isZero()) {
            // 0 to a power with positive real part is 0; any other power of 0 is an error, e.g.
            // 0^i, whose real part is 0.
            if (b.re > 0) return C.ZERO;
            throw new CalcError("0 to this power is undefined");
        }
        return C.of(a.cx().pow(b.cx()));
    }

    /** sin(x + shift·π/2), exact at multiples of π/2 (other than 0, where sin is exact anyway). */
    private static double sinSnap(double x, int shift) {
        double k = x / (Math.PI / 2), r = Math.rint(k);
        // Snapping happens only when |x| < 1e9 and x lies within 1e-13·|r| quarter-turns of a
        // non-zero multiple r. m = (r + shift) mod 4 then selects 0, 1, 0 or -1, e.g. cos(π/2) has
        // r = 1, shift 1, m = 2 and gives 0.
        if (r != 0 && Math.abs(x) < 1e9 && Math.abs(k - r) < 1e-13 * Math.abs(r)) {
            int m = (int) ((((long) r + shift) % 4 + 4) % 4);
            return m == 1 ? 1 : m == 3 ? -1 : 0;
        }
        return shift == 0 ? Math.sin(x) : Math.cos(x);
    }

    private static C fact(C z) {
        double d = realArg(z, "!");
        // A non-integer uses Γ(d + 1), e.g. 0.5! ≈ 0.886. For integers the loop stops once the
        // product overflows to ∞.
        if (d != Math.rint(d)) return real(Gamma.gamma(d + 1));
        if (d < 0) throw new CalcError("factorial of a negative integer");
        double r = 1;
        for (int i = 2; i <= d && r < Double.POSITIVE_INFINITY; i++) r *= i;
        return real(r);
    }

    private static long gcd(long a, long b) {
        // Euclid's algorithm; gcd(a, 0) is a, so gcd(0, 0) is 0.
        while (b != 0) {
            long t = a % b;
            a = b;
            b = t;
        }
        return a;
    }

    private static double perm(long n, long k, boolean comb) {
        if (n < 0 || k < 0) throw new CalcError((comb ? "comb" : "perm") + " needs n, k ≥ 0");
        if (k > n) return 0;
        // C(n, k) equals C(n, n - k), so the smaller k gives the shorter loop.
        if (comb) k = Math.min(k, n - k);
        if (k > 5000) {
            // Above 5000 factors the result is exp of a logGamma difference, rounded to an
            // integer, and large results overflow to ∞.
            return Math.rint(Math.exp(Gamma.logGamma(n + 1.0) - Gamma.logGamma(n - k + 1.0) - (comb ? Gamma.logGamma(k + 1.0) : 0)));
        }
        double r = 1;
        // Multiplying by the next numerator before dividing by i keeps every comb step whole, e.g.
        // C(5, 2): 4/1 = 4, then 4·5/2 = 10.
        for (long i = 1; i <= k; i++) r = comb ? r * (n - k + i) / i : r * (n - k + i);
        // Below 2^53 the result is rounded to the nearest integer, removing small floating-point
        // error.
        return r < EXACT ? Math.rint(r) : r;
    }

    private static double nthPrime(long n) {
        if (n < 1 || n > 1000000) throw new CalcError("prime: n must be 1 to 1000000");
        // For n ≥ 6 the n-th prime lies below n(ln n + ln ln n). Smaller n use 15, which holds the
        // first five primes.
        int limit = n < 6 ? 15 : (int) (n * (Math.log(n) + Math.log(Math.log(n)))) + 1;
        BitSet composite = new BitSet(limit + 1);
        int count = 0;
        for (int i = 2; i <= limit; i++) {
            if (composite.get(i)) continue;
            if (++count == n) return i;
            // Marking starts at i², since smaller multiples were already marked by smaller primes;
            // the long keeps i·i from overflowing.
            for (long j = (long) i * i; j <= limit; j += i) composite.set((int) j);
        }
        throw new CalcError("prime: not found");
    }

    private static double roundTo(double d, int digits) {
        if (Double.isNaN(d) || Double.isInfinite(d)) return d;
        // Rounding goes through Double.toString, so it works on the decimal that is shown. For
        // example, 2.675 rounds to 2.68 at 2 digits even though its binary value lies just below
        // 2.675.
        return new BigDecimal(Double.toString(d)).setScale(digits, RoundingMode.HALF_UP).doubleValue();
    }

    private static boolean finite(C z) {
        return !z.isNaN() && !Double.isInfinite(z.re) && !Double.isInfinite(z.im);
    }

    /** An approximation with error err: parts below 1e-10·scale become 0, digits follow err. */
    private static C tidy(C v, double err, double scale) {
        // Parts below 1e-10 of scale are treated as noise and set to 0.
        double tiny = 1e-10 * scale;
        v = new C(Math.abs(v.re) < tiny ? 0 : v.re, Math.abs(v.im) < tiny ? 0 : v.im);
        if (err == 0 || v.isZero()) return v;
        // The result keeps one digit fewer than the error allows, from 3 to 10 significant digits,
        // e.g. err/|v| = 1e-8 keeps 7.
        return roundSig(v, (int) Math.max(3, Math.min(10, Math.floor(-Math.log10(err / v.abs())) - 1)));
    }

    private static C roundSig(C z, int digits) {
        double m = z.abs();
        if (m == 0 || Double.isInfinite(m) || Double.isNaN(m)) return z;
        // n is the decimal place of the last kept digit, taken from |z| so both parts are cut at
        // the same place. For example, 12 digits of 3.0000000000000004 gives n = 11 and 3.
        int n = digits - 1 - (int) Math.floor(Math.log10(m));
        return new C(roundTo(z.re, n), roundTo(z.im, n));
    }

    // ---------------------------------------------------------------- output

    /** "a+bi" with each part in the given significant digits (decimal) or fraction digits (other radix). */
    static String format(C v, int digits, int radix) {
        double re = v.re, im = v.im;
        // A part below 1e-13 of the other part is dropped, so 1 + 1e-20i prints as 1.
        if (re != 0 && im != 0 && Math.abs(im) < 1e-13 * Math.abs(re)) im = 0;
        if (re != 0 && im != 0 && Math.abs(re) < 1e-13 * Math.abs(im)) re = 0;
        String a = number(re, digits, radix), b = number(Math.abs(im), digits, radix);
        if (b.equals("0")) return a;
        // A unit imaginary part prints as a bare i, as in -i or 2+i.
        b = (b.equals("1") ? "" : b) + "i";
        return a.equals("0") ? (im < 0 ? "-" + b : b) : a + (im < 0 ? "-" : "+") + b;
    }

    private static String number(double d, int digits, int radix) {
        if (d == 0) return "0";
        // The ∞ symbol is the same one the tokenizer accepts, so an infinite result can be typed
        // back in.
        if (Double.isInfinite(d)) return d > 0 ? "∞" : "-∞";
        String sign = d < 0 ? "-" : "";
        double x = Math.abs(d);
        if (radix != 10) {
            // At or above 2^53 every double is an integer, so BigDecimal converts it exactly.
            if (x >= EXACT) return sign + new BigDecimal(x).toBigInteger().toString(radix).toUpperCase();
            // Fraction digits are dropped until x·radix^fd stays below 2^53, so the scaled value
            // fits in a long exactly.
            int fd = digits;
            while (fd > 0 && x * Math.pow(radix, fd) >= EXACT) fd--;
            // n is x in units of radix^-fd, rounded. For example, 0.5 in base 2 with 12 digits is
            // 2048 of 4096 and prints as 0.1.
            long scale = (long) Math.pow(radix, fd), n = Math.round(x * scale);
            String s = Long.toString(n / scale, radix).toUpperCase();
            if (n % scale == 0) return sign + s;
            // Adding scale keeps the fraction's leading zeros, and substring(1) removes the extra
            // leading 1. For example, in base 16 with two digits, 1 + 256 prints 101, giving the
            // fraction 01.
            String frac = Long.toString(n % scale + scale, radix).toUpperCase().substring(1);
            return sign + s + "." + frac.replaceAll("0+$", "");
        }
        // The exact binary value of x is rounded HALF_UP to the given number of significant
        // digits.
        BigDecimal b = new BigDecimal(x).round(new MathContext(digits, RoundingMode.HALF_UP)).stripTrailingZeros();
        // e is the decimal exponent of the leading digit, e.g. 1234.5 has precision 5 and scale 1,
        // so e = 3.
        int e = b.precision() - b.scale() - 1;
        // Plain notation is used for exponents from -6 up to below the digit count. Anything else
        // prints as d.dddEe, e.g. 1E12 at 12 digits, a form the tokenizer reads back.
        if (e >= -6 && e < digits) return sign + b.toPlainString();
        String m = b.unscaledValue().toString();
        return sign + m.charAt(0) + (m.length() > 1 ? "." + m.substring(1) : "") + "E" + e;
    }
}
