/*
 * Maps integer capability keys to three processors created once in the constructor, and answers
 * getProcessor from that table.
 */
package unnamed;

import android.util.SparseArray;

/**
 * Processor map
 */
public class ProcessorMap implements ProcessorProvider {
    public SparseArray<Processor> processors;

    public ProcessorMap() {
        processors = new SparseArray<>();

        AudioProcessor audio = new AudioProcessor();
        PersonProcessor person = new PersonProcessor();
        AccelerationProcessor acceleration = new AccelerationProcessor();

        processors.put(48, person);
        processors.put(80, acceleration);

        // One AudioProcessor instance sits under both keys, so both lookups return the same
        // object.
        processors.put(17, audio);
        processors.put(16, audio);
    }


    @Override
    public Processor getProcessor(int capability) {
        Processor processor = processors.get(capability);

        // unknown keys fall back to the processor stored under 16
        if (processor == null) {
            processor = processors.get(16);
        }

        // Null only if the entry under 16 is removed through the public map.
        return processor;
    }
}
