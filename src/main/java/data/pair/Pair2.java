/*
 * Holds two values as a fixed pair whose equality and hash code depend on both components, so it
 * can serve as a map key or set element; either component may be null.
 */
package data.pair;

/**
 * <p>An immutable class representing a association between two objects.</p>
 * @param <A> The first object class
 * @param <B> The second object class
 */
public final class Pair2<A, B> {

    public final A first;
    public final B second;

    public Pair2(A a, B b) {
        super();
        this.first = a;
        this.second = b;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        // Compares exact runtime classes rather than using instanceof, so only another Pair2 can
        // be equal.
        if (Pair2.class != o.getClass()) {
            return false;
        }
        Pair2<?, ?> other = (Pair2<?, ?>) o;
        // A null component matches only a null component, and a non-null one is compared with its
        // own equals.
        if (first == null) {
            if (other.first != null) {
                return false;
            }
        }

        else if (!first.equals(other.first)){
            return false;
        }
        if (second == null) {
            if (other.second != null) {
                return false;
            }
        }
        else if (!second.equals(other.second)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // The hash is 31 * (31 + h(first)) + h(second), with null counting as 0; for component
        // hashes 2 and 3 that gives 31 * 33 + 3 = 1026.
        result = prime * result + ((first == null) ? 0 : first.hashCode());
        result = prime * result + ((second == null) ? 0 : second.hashCode());
        return result;
    }

}
