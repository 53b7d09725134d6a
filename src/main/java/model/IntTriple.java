/*
 * Mutable holder of three ints; the constructor sets all three, replacing the initial value of
 * offset.
 */
package model;

public class IntTriple {

    public int offset = -20000;
    public int length;
    public int limit;

    public IntTriple(int offset, int length, int limit) {
        this.offset = offset;
        this.length = length;
        this.limit = limit;
    }

}
