package unnamed

import com.tickaroo.tikxml.TikXml
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/** Reads a Retrofit response body of a class type as XML with [tikXml]. */
class TikXmlConverterFactory(private val tikXml: TikXml) : Converter.Factory() {
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        val target = type as? Class<*> ?: return null
        return Converter<ResponseBody, Any> { body -> body.use { tikXml.read(it.source(), target) } }
    }
}
