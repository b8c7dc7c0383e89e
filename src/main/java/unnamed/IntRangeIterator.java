/*
 * Returns position and then increments it, until position reaches end; calling next after that
 * throws IllegalStateException.
 */
package unnamed;

public class IntRangeIterator extends BaseIntIterator {
    @Override
    public Integer next() {
        if(!hasNext()){
            throw new IllegalStateException("position out of bounds reached");
        }
        return position++;
    }

    public IntRangeIterator(int bound) {
        super(bound);
    }

    @Override
    public boolean hasNext() {
        return position<end;
    }
}
