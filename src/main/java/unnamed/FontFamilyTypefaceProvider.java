/*
 * Builds Typefaces through the platform font-family API of API 29, from font resource entries,
 * from font files opened through a content resolver, or from a single resource id. The first two
 * paths gather every font that loads into one FontFamily. They then use findBestFont and
 * styleDistance to pick the member closest to the requested style, and give the Typeface that
 * member's style. Fonts that fail with IOException are skipped, and any other exception makes the
 * method return null.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.io.IOException;

@RequiresApi(29)
public class FontFamilyTypefaceProvider extends TypefaceProviderBase {

    @Nullable
    @Override
    public Typeface createFromFontInfo(@NonNull Context context, @Nullable FontResourceEntries.FamilyEntry fontInfo,
                                       @Nullable Resources resources, int style) {
        Typeface typeface = null;
        try {
            FontFamily.Builder familyBuilder = null;
            // A null fontInfo throws here, and the outer catch turns that into a null result.
            for (FontResourceEntries.FileEntry font : fontInfo.getEntries()) {
                try {
                    Font.Builder fontBuilder = new Font.Builder(resources, font.getResourceId())
                            .setWeight(font.getWeight())
                            .setSlant(font.isItalic() ? FontStyle.FONT_SLANT_ITALIC
                                    : FontStyle.FONT_SLANT_UPRIGHT)
                            .setTtcIndex(font.getTtcIndex())
                            .setFontVariationSettings(font.getVariationSettings());
                    Font f = fontBuilder.build();
                    // The first font that builds seeds the family builder, and later ones are
                    // added to it.
                    if (familyBuilder == null) {
                        familyBuilder = new FontFamily.Builder(f);
                    } else {
                        familyBuilder.addFont(f);
                    }
                } catch (IOException e){
                    // continue
                }
            }
            // Returns null when the entry list was empty or every entry failed to load.
            if (familyBuilder == null) return null;
            FontFamily family = familyBuilder.build();
            Font bestFont = findBestFont(family, style);
            // The family itself is the fallback chain, and the style given is that of the closest
            // member, not the raw request. For example, BOLD asked of a family with only upright
            // 400 and 700 fonts gets weight 700, upright.
            typeface = new Typeface.CustomFallbackBuilder(family)
                    .setStyle(bestFont.getStyle())
                    .build();
        } catch (Exception e) {
            // Any failure yields null.
        }
        return typeface;
    }

    @Nullable
    @Override
    public Typeface createFromFontFiles(@NonNull Context context, @Nullable CancellationSignal cancellationSignal,
                                        @Nullable FontRequests.FontInfo[] fonts, int style) {
        final ContentResolver resolver = context.getContentResolver();
        try {
            FontFamily.Builder familyBuilder = null;
            for (FontRequests.FontInfo font : fonts) {
                try {
                    // Opened read-only; the cancellation signal lets the caller abort the open.
                    final ParcelFileDescriptor parcelFileDescriptor = resolver.openFileDescriptor(font.getUri(),
                            "r", cancellationSignal);
                    // The resolver can return null instead of a descriptor, and that font is then
                    // skipped.
                    if (parcelFileDescriptor == null) {
                        continue;
                    }
                    try {
                        Font.Builder fontBuilder = new Font.Builder(parcelFileDescriptor)
                                .setWeight(font.getWeight())
                                .setSlant(font.isItalic() ? FontStyle.FONT_SLANT_ITALIC
                                        : FontStyle.FONT_SLANT_UPRIGHT)
                                .setTtcIndex(font.getTtcIndex());
                        Font f = fontBuilder.build();
                        if (familyBuilder == null) {
                            familyBuilder = new FontFamily.Builder(f);
                        } else {
                            familyBuilder.addFont(f);
                        }
                    } catch (Throwable throwable) {
                        try {
                            parcelFileDescriptor.close();
                        } catch (Throwable throwable2) {
                            throwable.addSuppressed(throwable2);
                        }
                        throw throwable;
                    }
                    parcelFileDescriptor.close();
                } catch (IOException e) {
                    // continue
                }
            }
            // With no usable file this falls through to return null.
            if (familyBuilder != null) {
                FontFamily family = familyBuilder.build();
                Font bestFont = findBestFont(family, style);
                return new Typeface.CustomFallbackBuilder(family)
                        .setStyle(bestFont.getStyle())
                        .build();
            }
        } catch (Exception e) {
            // Any failure yields null.
        }
        return null;
    }

    @Nullable
    @Override
    public FontRequests.FontInfo matchFontFilesUnsupported(FontRequests.FontInfo[] families, int style) {
        // Always throws; on this provider, style matching goes through findBestFont instead.
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }

    @Nullable
    @Override
    public Typeface createFromResource(@NonNull Context context, @Nullable Resources resources, int id,
                                       @Nullable String path, int style) {
        try {
            // Weight and slant come from the font itself, and neither the style argument nor the
            // path is used.
            Font font = new Font.Builder(resources, id).build();
            FontFamily family = new FontFamily.Builder(font).build();
            return new Typeface.CustomFallbackBuilder(family)
                    .setStyle(font.getStyle())
                    .build();
        } catch (Exception e) {
            // Any failure yields null.
        }
        return null;
    }

    @NonNull
    public final Font findBestFont(@NonNull FontFamily family, int style) {
        // Maps the Typeface style bits onto a FontStyle. BOLD gives weight 700 and otherwise 400;
        // ITALIC gives an italic slant and otherwise upright.
        boolean isBold = (style & Typeface.BOLD) != 0;
        int weight = isBold ? FontStyle.FONT_WEIGHT_BOLD : FontStyle.FONT_WEIGHT_NORMAL;
        boolean isItalic = (style & Typeface.ITALIC) != 0;
        int slant = isItalic ? FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT;
        final FontStyle desiredStyle = new FontStyle(weight, slant);

        // A built FontFamily holds at least one font, so member 0 exists. Only a strictly lower
        // score replaces the best, so a tie keeps the earlier font.
        Font bestFont = family.getFont(0);
        int bestScore = styleDistance(desiredStyle, bestFont.getStyle());
        for (int i = 1; i < family.getSize(); ++i) {
            Font candidate = family.getFont(i);
            final int score = styleDistance(desiredStyle, candidate.getStyle());
            if (score < bestScore) {
                bestFont = candidate;
                bestScore = score;
            }
        }

        return bestFont;
    }

    public static int styleDistance(@NonNull FontStyle a, @NonNull FontStyle b) {
        // A slant mismatch costs 2, the same as a 200-weight gap, and weight counts in whole
        // hundreds through integer division. For a desired 700 upright, a 500 italic scores 2 + 2
        // = 4 and a 400 upright scores 0 + 3 = 3, so the 400 upright wins.
        int slantDistance = a.getSlant() == b.getSlant() ? 0 : 2; // Smaller the better.
        return slantDistance + Math.abs(a.getWeight() - b.getWeight()) / 100; // Smaller the better.
    }
}
