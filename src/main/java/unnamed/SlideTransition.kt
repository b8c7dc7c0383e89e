/*
 * Pairs a slide-offset function with a finite animation spec. Equality, hashing and text are built
 * from both.
 */
package unnamed

class SlideTransition(
    val slideOffset: (hg3) -> zf3,
    val animationSpec: FiniteAnimationSpec<zf3>
) {

    override fun toString() = "Slide(slideOffset=$slideOffset, animationSpec=$animationSpec)"

    override fun hashCode(): Int {
        var result = slideOffset.hashCode()
        result = 31 * result + animationSpec.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SlideTransition) return false

        // Kotlin lambdas compare by identity, so two separately created offset functions make the
        // transitions unequal.
        if (slideOffset != other.slideOffset) return false
        if (animationSpec != other.animationSpec) return false

        return true
    }
}
