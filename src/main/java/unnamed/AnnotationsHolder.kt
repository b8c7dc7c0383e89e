/*
 * Exposes a read-only list of Java annotation objects to callers.
 */
package unnamed

import java.lang.annotation.Annotation

public interface AnnotationsHolder {
  public val annotations: List<Annotation>
}
