/*
 * Collects Glide image header parsers in the order they were added. add and getParsers synchronize
 * on the registry, and getParsers returns the internal list itself.
 */
package unnamed;

import com.bumptech.glide.load.ImageHeaderParser;

import java.util.ArrayList;
import java.util.List;

public final class ImageHeaderParserRegistry {

  public final List<ImageHeaderParser> parsers = new ArrayList<>();

  public synchronized void add(ImageHeaderParser parser) {
    parsers.add(parser);
  }

  public synchronized List<ImageHeaderParser> getParsers() {
    return parsers;
  }
}
