/*
 * Function descriptor that also carries the serialized proto it was read from, along with the name
 * lookup, type table and version requirement table needed to read it, and an optional container
 * source. Each stored field is returned unchanged by its getter. createCopy builds a new
 * descriptor that reuses these fields but takes a new owner, kind, annotations and source. The
 * defaults-mask constructor only decides whether the source argument counts as given.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ProtoPropertyDescriptor extends SimpleFunctionDescriptorBase implements ProtoBackedDescriptor {

    @NonNull
    public final DescriptorProto proto;

    @NonNull
    public final ResourceLookup nameResolver;

    @NonNull
    public final TypeTable typeTable;

    @NonNull
    public final VersionRequirementTable versionRequirementTable;

    @Nullable
    public final ContainerSource context;

    /**
     * Every other bit of the mask and the marker are ignored, and all other arguments pass
     * straight through.
     */
    public ProtoPropertyDescriptor(@NonNull NamedItem containingDeclaration, @NonNull SimpleFunction parent, @NonNull Annotations annotations, @NonNull Name2 name, @NonNull CallableMember.Kind kind,
                                   @NonNull DescriptorProto proto, @NonNull ResourceLookup nameResolver, @NonNull TypeTable typeTable,
                                   @NonNull VersionRequirementTable versionRequirementTable, @Nullable ContainerSource context, @Nullable SourceElement source,
                                   int defaults, @Nullable DefaultConstructorMarker marker) {
        // Bit 0x400 of the defaults mask means the source was left out.
        this(containingDeclaration, parent, annotations, name, kind, proto, nameResolver, typeTable, versionRequirementTable, context,
                (defaults & 0x400) != 0 ? null : source);
    }

    public ProtoPropertyDescriptor(@NonNull NamedItem containingDeclaration, @NonNull SimpleFunction parent, @NonNull Annotations annotations, @NonNull Name2 name, @NonNull CallableMember.Kind kind,
                                   @NonNull DescriptorProto proto, @NonNull ResourceLookup nameResolver, @NonNull TypeTable typeTable,
                                   @NonNull VersionRequirementTable versionRequirementTable, @Nullable ContainerSource context, @Nullable SourceElement source) {
        // A null source is passed on as SourceElement.NONE, so the superclass gets a source
        // element either way.
        super(containingDeclaration, parent, annotations, name, kind, source != null ? source : SourceElement.NONE);
        this.proto = proto;
        this.nameResolver = nameResolver;
        this.typeTable = typeTable;
        this.versionRequirementTable = versionRequirementTable;
        this.context = context;
    }

    @NonNull
    @Override
    public TypeTable getTypeTable() {
        return typeTable;
    }

    @NonNull
    @Override
    public ResourceLookup getNameResolver() {
        return nameResolver;
    }

    @Nullable
    @Override
    public ContainerSource getContainerSource() {
        return context;
    }

    @NonNull
    @Override
    public DescriptorProto getProto() {
        return proto;
    }

    @NonNull
    public VersionRequirementTable getVersionRequirementTable() {
        return versionRequirementTable;
    }

    @NonNull
    @Override
    public FunctionDescriptorBase createCopy(@NonNull NamedItem newOwner, @Nullable ItemGroup group, @NonNull CallableMember.Kind kind, @Nullable Name2 newName, @NonNull Annotations annotations, @NonNull SourceElement source) {
        // A non-null group must be a SimpleFunction or the cast throws ClassCastException. A null
        // newName keeps the current name, while the proto, the lookups and the container source
        // are reused from this descriptor.
        final FunctionDescriptorBase descriptor = new ProtoPropertyDescriptor(newOwner, (SimpleFunction) group, annotations, newName != null ? newName : getName(), kind, getProto(),
                getNameResolver(), getTypeTable(), getVersionRequirementTable(), getContainerSource(), source);
        // Carries this descriptor's inherited flag over to the copy.
        descriptor.setInheritedFlag(getInheritedFlag());
        return descriptor;
    }
}
