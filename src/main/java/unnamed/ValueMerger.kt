/*
 * Merges a parent and a child labeled action field by field. Each field takes the parent's value
 * when it is non-null and the child's otherwise.
 */
package unnamed

internal object ValueMerger : Function2<LabeledValue<Action<Boolean>>?, LabeledValue<Action<Boolean>>, LabeledValue<Action<Boolean>>> {

    override operator fun invoke(
        parentValue: LabeledValue<Action<Boolean>>?,
        childValue: LabeledValue<Action<Boolean>>
    ): LabeledValue<Action<Boolean>> {
        // For example, a parent with a null label but a set value yields the child's label
        // together with the parent's value.
        val label = parentValue?.label ?: childValue.label
        val value = parentValue?.value ?: childValue.value
        return LabeledValue(label, value)
    }
}
