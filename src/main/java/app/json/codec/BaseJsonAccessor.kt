/*
 * Defines what a JSON accessor must provide: an annotated element, a name, a described type, an
 * optional parent and a Jackson type. It also declares hooks for view lookup, text styling, paths
 * and collecting fields and methods, which subclasses implement. As a Firebase ComponentContainer,
 * it answers component lookups by delegating to getProvider and setOfProvider. It leaves both of
 * those to subclasses along with every abstract member here.
 */
package app.json.codec

import android.graphics.Path
import android.graphics.Typeface
import android.view.View
import com.fasterxml.jackson.databind.JavaType
import com.fasterxml.jackson.databind.cfg.MapperConfig
import com.fasterxml.jackson.databind.introspect.AnnotatedClass
import com.fasterxml.jackson.databind.introspect.AnnotatedMember
import com.google.firebase.components.ComponentContainer
import java.lang.annotation.Annotation
import java.lang.reflect.AnnotatedElement

// Abstract base that resolves single and set lookups through its providers
internal abstract class BaseJsonAccessor : ComponentContainer {
  abstract val annotatedElem: AnnotatedElement?
  abstract val name: String
  abstract val describedType: Class<*>?
  abstract val parentAccessor: BaseJsonAccessor?
  abstract val typeInfo: JavaType?

  val hasParent get() = parentAccessor != null

  abstract fun findViewById(id: Int): View?
  abstract fun getAnnotation(annotationClass: Class<out Annotation?>): Annotation?
  abstract fun hasAllAnnotations(annotationClasses: Array<out Class<out Annotation?>>): Boolean
  abstract fun setTypefaceStyle(typeface: Typeface?, bold: Boolean)
  abstract fun setTextSizeSp(size: Int)
  abstract fun createPath(x1: Float, y1: Float, x2: Float, y2: Float): Path?
  abstract fun isEnabled(): Boolean
  abstract fun getLabel(): String?
  abstract fun collectFieldsForClass(config: MapperConfig<*>?, annotatedClass: AnnotatedClass?): Collection<*>
  abstract fun collectFieldsForMember(
    config: MapperConfig<*>?,
    member: AnnotatedMember?,
    typeInfo: JavaType?
  ): Collection<*>

  abstract fun collectMethodsForClass(config: MapperConfig<*>?, annotatedClass: AnnotatedClass?): Collection<*>
  abstract fun collectMethodsForMember(
    config: MapperConfig<*>?,
    member: AnnotatedMember?,
    typeInfo: JavaType?
  ): Collection<*>

  /**
   * Calls get on the returned provider with no null check, unlike get below, so the set comes
   * straight from whatever setOfProvider supplies for the key.
   */
  override fun <T> setOf(key: Class<T>?): Set<T> =
    setOfProvider(key).get()

  /**
   * Yields null when getProvider has no provider for the key; otherwise returns the provider's
   * value as is.
   */
  override fun <T> get(key: Class<T>?): T? =
    getProvider(key)?.get()
}
