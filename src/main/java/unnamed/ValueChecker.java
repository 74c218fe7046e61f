/*
 * Single-method check that accepts or rejects an int value.
 */
package unnamed;

public interface ValueChecker {
    boolean isValid(int value);
}
