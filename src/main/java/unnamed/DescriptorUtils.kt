package unnamed

import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.getContextualDescriptor
import kotlinx.serialization.modules.SerializersModule

/**
 * Recursive, so a contextual or inline type wrapping another one is unwrapped until a plain
 * descriptor is reached.
 */
fun SerialDescriptor.resolveDescriptor(module: SerializersModule): SerialDescriptor = when {
    //contextual descriptors resolve to the descriptor registered in the module, if any
    kind == SerialKind.CONTEXTUAL -> module.getContextualDescriptor(this)
            ?.resolveDescriptor(module) ?: this
    //reach through inline descriptors in order to get the actual descriptor for
    //the wrapped type
    this.isInline -> getElementDescriptor(0).resolveDescriptor(module)
    else -> this
}

/**
 * Returns the wire kind for [desc]. Map key descriptors are resolved before
 * their kind is checked.
 */
fun ShapeModifier.kindOf(desc: SerialDescriptor): WireKind = desc.kind.let {
    when {
        // Polymorphic is checked first so that no structure kind below can claim it.
        it is PolymorphicKind -> WireKind.POLY_OBJ
        it == StructureKind.LIST -> WireKind.LIST
        it == StructureKind.MAP -> {
            val mapKey = desc.getElementDescriptor(0).resolveDescriptor(serializersModule)
            // Primitive and enum keys are written as plain keys. Structured keys are written as an
            // alternating key-value list only when allowed; otherwise they are an error.
            if (mapKey.kind is PrimitiveKind || mapKey.kind == SerialKind.ENUM) WireKind.MAP
            else if (configuration.allowStructuredMapKeys) WireKind.LIST
            else throw JsonErrors.invalidMapKey(mapKey)
        }
        else -> WireKind.OBJ
    }
}
