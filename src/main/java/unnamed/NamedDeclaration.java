/*
 * Contract for a declaration element that exposes its short and full names, its visibility, its
 * child elements and whether it is abstract.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.List;

public interface NamedDeclaration extends DeclarationElement {

    @NonNull
    String getSimpleName();

    @NonNull
    String getFullName();

    @NonNull
    Visibility getVisibility();

    @NonNull
    List<DeclarationElement> getChildren();

    boolean isAbstract();
}
