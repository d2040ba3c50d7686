// Stand-in for the untemplate template runtime, which is not fetched here:
// only the members that the generated templates call.
package untemplate

trait Untemplate[A, B] extends (A => Result[B])

case class Result[B](mbMetadata: Option[B], text: String) {
  override def toString(): String = text
}

object UntemplateUtils {
  def determineCanonicalInputType(typeName: String): Option[String] = if (typeName.isEmpty) None else Some(typeName)
  def determineCanonicalOutputType(typeName: String): Option[String] = determineCanonicalInputType(typeName)
}
