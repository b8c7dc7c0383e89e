/*
 * Declares, on top of TypeSystemBase, the queries and conversions a caller needs over opaque type
 * handles: nullability, flexible bounds, captured types, constructors, parameters and arguments.
 * Every member is abstract, so the implementing class alone decides what each Ref is and how it is
 * read. Callers move between kinds with the asX methods and then ask kind-specific questions.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public interface ItemMapper extends TypeSystemBase {
    /**
     * Nullability questions come at two levels: isNullableSimple and withNullability work on
     * SimpleTypeRef, while isNullable and withTypeNullability take any TypeRef.
     */
    boolean isNullableSimple(SimpleTypeRef itemConsumer);
    boolean isCapturedFromSubtyping(CapturedTypeRef item);
    boolean isPlaceholder(SimpleTypeRef itemConsumer);
    /**
     * argumentAt indexes a TypeArgumentListRef, whose size argumentListSize gives. typeArgumentAt
     * and simpleArgumentAt index a type directly, with argumentCount as the matching count for a
     * TypeRef.
     */
    TypeArgumentRef argumentAt(TypeArgumentListRef optionGroup, int optionGroupOrdinal);
    int parameterCount(TypeConstructorRef product);
    TypeRef withTypeNullability(TypeRef categoryWithNameAnsOrdinal, boolean isList);
    SimpleTypeRef lowerSimpleBound(TypeRef categoryWithNameAnsOrdinal);
    boolean isDynamic(TypeRef product);
    boolean isError(TypeRef product);
    NotNullTypeRef asNotNull(SimpleTypeRef itemConsumer);

    /**
     * asTypeArgument turns a TypeRef into argument form; argumentType reads the TypeRef back out
     * of an argument.
     */
    TypeArgumentRef asTypeArgument(TypeRef product);

    TypeArgumentRef projectionOf(CapturedConstructorRef subscriptionProduct);

    /**
     * parameterAt pairs with parameterCount and parameters, all keyed by a TypeConstructorRef.
     */
    TypeParameterRef parameterAt(TypeConstructorRef mobileProduct, int id);

    boolean isFlexible(TypeRef category);

    boolean isPrimitive(SimpleTypeRef itemConsumer);

    TypeArgumentRef simpleArgumentAt(SimpleTypeRef mobileProduct, int promotionId);

    boolean isDenotable(TypeConstructorRef mobileProduct);

    boolean isIntersection(TypeConstructorRef mobileProduct);

    SimpleTypeRef unwrapSimple(SimpleTypeRef itemConsumer);

    TypeArgumentRef typeArgumentAt(TypeRef categoryWithNameAnsOrdinal, int promotionId);

    boolean isNullable(TypeRef categoryWithNameAnsOrdinal);

    List<SimpleTypeRef> correspondingSupertypes(SimpleTypeRef item, TypeConstructorRef typeConstructor);

    boolean isDefinitelyNotNull(TypeRef category);

    boolean dependsOn(TypeParameterRef parameter, TypeConstructorRef typeConstructor);

    /**
     * capture takes a CaptureMode, and captureMode reads one back from a CapturedTypeRef.
     * capturedConstructor and projectionOf lead from a captured type to its constructor and then
     * to a TypeArgumentRef.
     */
    SimpleTypeRef capture(SimpleTypeRef item, CaptureMode subscriptionModel);

    int argumentCount(TypeRef category);

    boolean isStarProjection(TypeArgumentRef promotion);

    /**
     * upperSimpleBound and lowerSimpleBound accept any TypeRef, whereas upperBound and lowerBound
     * below require a FlexibleTypeRef. All four return a SimpleTypeRef.
     */
    SimpleTypeRef upperSimpleBound(TypeRef categoryWithNameAnsOrdinal);
    VarianceKind argumentVariance(TypeArgumentRef subscriptionProduct);
    SimpleTypeRef withNullability(SimpleTypeRef item, boolean isList);
    TypeArgumentListRef argumentList(SimpleTypeRef product);
    TypeConstructorRef constructorOf(SimpleTypeRef item);
    boolean isSingleClassifier(SimpleTypeRef product);
    SimpleTypeRef lowerBound(FlexibleTypeRef page);
    CapturedConstructorRef capturedConstructor(CapturedTypeRef capturedType);
    boolean isLiteral(SimpleTypeRef itemConsumer);
    List<TypeParameterRef> parameters(TypeConstructorRef product);
    CapturedTypeRef asCaptured(SimpleTypeRef itemConsumer);
    boolean isClassType(SimpleTypeRef item);
    SimpleTypeRef upperBound(FlexibleTypeRef welcomePage);
    /**
     * asSimple, asFlexible, asCaptured, asDynamic, asRaw and asTypeParameter each narrow a handle
     * to a more specific Ref kind.
     */
    SimpleTypeRef asSimple(TypeRef category);
    boolean hasNotNullProjection(CapturedTypeRef capturedType);
    Collection<TypeRef> supertypes(TypeConstructorRef mobileProduct);
    int argumentListSize(TypeArgumentListRef product);
    boolean isClassConstructor(TypeConstructorRef mobileProduct);
    List<TypeRef> upperBounds(TypeParameterRef mobileProduct);
    boolean isBuilderPlaceholder(SimpleTypeRef consumer);
    boolean isNothing(TypeRef category);
    boolean isAny(TypeRef category);
    TypeRef argumentType(TypeArgumentRef product);
    /**
     * intersect folds a list of types into a single TypeRef.
     */
    TypeRef intersect(List<? extends TypeRef> list);

    boolean isLiteralConstructor(TypeConstructorRef mobileProduct);
    boolean isUninferred(TypeRef category);

    TypeRef notNullVersion(TypeRef category);

    boolean isErrorConstructor(TypeConstructorRef mobileProduct);
    VarianceKind parameterVariance(TypeParameterRef output);
    DynamicTypeRef asDynamic(FlexibleTypeRef page);
    TypeRef lowerType(CapturedTypeRef capturedType);
    Collection<TypeRef> possibleTypes(SimpleTypeRef itemConsumer);
    CaptureMode captureMode(CapturedTypeRef capturedType);
    boolean hasFlexibleNullability(TypeRef category);
    boolean areEqualConstructors(TypeConstructorRef output, TypeConstructorRef input);
    boolean isCapturedType(TypeRef input);

    FlexibleTypeRef asFlexible(TypeRef category);

    /**
     * The returned policy is a type nested in TypeCheckSession, so the supertype policy is chosen
     * per simple type.
     */
    TypeCheckSession.SupertypePolicy supertypePolicy(SimpleTypeRef itemConsumer);

    TypeConstructorRef typeConstructor(TypeRef category);

    TypeParameterRef typeParameterOf(TypeVariableConstructorRef itemOutput);
    TypeParameterRef asTypeParameter(TypeConstructorRef mobileProduct);

    boolean isFinalClassConstructor(TypeConstructorRef mobileProduct);

    RawTypeRef asRaw(FlexibleTypeRef product);

    /**
     * original takes a NotNullTypeRef and returns a SimpleTypeRef, the same kind that asNotNull
     * accepts.
     */
    SimpleTypeRef original(NotNullTypeRef item);

    List<TypeArgumentRef> typeArguments(TypeRef category);
    boolean isAnyConstructor(TypeConstructorRef product);
}
