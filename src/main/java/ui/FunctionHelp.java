/*
 * Maps function names to fixed help texts for a long-press dialog, built once in a static
 * initializer from a flat array of names and texts. describe looks a name up and falls back to a
 * fixed placeholder text for names without an entry, so callers never receive null. Lookup is
 * exact and case-sensitive, so randInt and isPrime must be asked for in that mixed case.
 */
package ui;

import java.util.HashMap;
import java.util.Map;

/** Short usage texts for the function grid's long-press dialog. */
public final class FunctionHelp {

    /**
     * Written only in the static block, so after class initialization every caller reads the same
     * fixed map.
     */
    private static final Map<String, String> HELP = new HashMap<String, String>();

    static {
        // Entries alternate: an even index holds the key and the next odd index holds its text, so
        // the array must keep an even length. The key gamma carries a text written with Γ.
        String[] h = {
                "sqrt", "sqrt(x)：平方根，负数得虚数，如 sqrt(-4)=2i。也可写 √x",
                "cbrt", "cbrt(x)：立方根，cbrt(-8)=-2",
                "root", "root(x,n)：x 的 n 次方根，root(16,4)=2",
                "rand", "rand()：随机复数，实部和虚部都在 [0,1)",
                "randInt", "randInt(a,b)：a 到 b 之间（含两端）的随机整数",
                "abs", "abs(x)：绝对值，复数取模，abs(3+4i)=5",
                "lg", "lg(x)：以 10 为底的对数，lg(1000)=3",
                "ln", "ln(x)：自然对数，ln(-1)=πi",
                "log", "log(x)：自然对数；log(x,b)：以 b 为底 x 的对数，log(8,2)=3",
                "min", "min(a,b,...)：最小值，参数个数不限（实数）",
                "max", "max(a,b,...)：最大值，参数个数不限（实数）",
                "fact", "fact(n)：阶乘，同 n!；非整数按 Γ(n+1)",
                "sin", "sin(x)：正弦，弧度；角度用 °，sin(30°)=0.5",
                "cos", "cos(x)：余弦，弧度；角度用 °",
                "tan", "tan(x)：正切，弧度；角度用 °",
                "asin", "asin(x)：反正弦，结果为弧度",
                "acos", "acos(x)：反余弦，结果为弧度",
                "atan", "atan(x)：反正切，结果为弧度",
                "re", "re(z)：实部，re(3+4i)=3",
                "im", "im(z)：虚部，im(3+4i)=4",
                "arg", "arg(z)：辐角（弧度），arg(i)=π/2",
                "norm", "norm(z)：模长，norm(3+4i)=5",
                "reg", "reg(x)：把 x 存入寄存器并返回 x；常数 reg 读取寄存器，reg() 同 reg",
                "conj", "conj(z)：共轭复数，conj(1+2i)=1-2i",
                "diff", "diff(f,a)：f 关于 x 在 x=a 处的导数，diff(x^3,2)=12",
                "sum", "sum(f,a,b)：x 从 a 到 b（步长 1）求和，sum(x,1,100)=5050",
                "lim", "lim(f,a)：x 趋于 a 时 f 的极限，a 可为 ∞，lim(sin(x)/x,0)=1",
                "eval", "eval(f,a)：x=a 时 f 的值，eval(x^2+1,3)=10",
                "fzero", "fzero(f,x0)：在 x0 附近求 f=0 的解；fzero(f,a,b)：在 [a,b] 内求解",
                "integ", "integ(f,a,b)：f 关于 x 从 a 到 b 的定积分，上下限可为 ∞",
                "exp", "exp(x)：e 的 x 次方",
                "gcd", "gcd(a,b,...)：最大公约数（整数）",
                "lcm", "lcm(a,b,...)：最小公倍数（整数）",
                "perm", "perm(n,k)：排列数 n!/(n-k)!",
                "comb", "comb(n,k)：组合数 n!/(k!(n-k)!)",
                "gamma", "Γ(x)：伽玛函数，Γ(n)=(n-1)!，Γ(0.5)=√π",
                "round", "round(x)：四舍五入；round(x,n)：保留 n 位小数",
                "floor", "floor(x)：向下取整",
                "ceil", "ceil(x)：向上取整",
                "sign", "sign(x)：符号，正数 1、负数 -1、零 0",
                "remn", "remn(a,b)：a 除以 b 的余数，符号同 b，remn(-7,3)=2",
                "prime", "prime(n)：第 n 个质数，prime(1)=2（n≤1000000）",
                "isPrime", "isPrime(n)：是质数得 1，否则 0",
                "prec", "prec(n)：输出 n 位有效数字（1-16，默认 12）；prec() 查看当前值",
                "base", "base(n)：以 n 进制输出结果（2-36，默认 10），此时 prec 为小数位数；base() 查看当前值",
        };
        // Steps by two over the pairs; a repeated key would replace the earlier text, since put
        // overwrites.
        for (int i = 0; i < h.length; i += 2) HELP.put(h[i], h[i + 1]);
    }

    private FunctionHelp() {
    }

    public static String describe(String name) {
        String text = HELP.get(name);
        // An unknown name, or null, gets the fallback, because no null key is ever stored.
        return text != null ? text : "暂无说明";
    }
}
