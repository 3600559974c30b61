// Stand-in for the engine library, written from its callers (see README).
package su.fogus.engine.utils.eval;

import net.objecthunter.exp4j.ExpressionBuilder;

public final class Evaluator {

    /** The value of the arithmetic expression, or the fallback when it is none. */
    public static double eval(String expr, double fallback) {
        try {
            return new ExpressionBuilder(expr).build().evaluate();
        }
        catch (RuntimeException e) {
            return fallback;
        }
    }
}
