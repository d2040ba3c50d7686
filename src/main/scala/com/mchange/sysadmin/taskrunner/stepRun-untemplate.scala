/*
 * Renders one step run as an HTML fragment. The untemplate object unpacks its input into a step
 * run and an optional index. It writes fixed markup mixed with values from helper functions into a
 * string buffer, and returns that text in a Result with no metadata; `stepRun` simply forwards to
 * it.
 */
package com.mchange.sysadmin.taskrunner

import untemplate.Untemplate
import untemplate.Result
import untemplate.UntemplateUtils._

val Untemplate_stepRun = new Untemplate[StepRunMaybeIndexed,Nothing] {
  val UntemplateFunction                = this
  val UntemplateName                    = "stepRun"
  val UntemplatePackage                 = "com.mchange.sysadmin.taskrunner"
  val UntemplateInputName               = "srmi"
  val UntemplateInputTypeDeclared       = "StepRunMaybeIndexed"
  val UntemplateInputTypeCanonical      = determineCanonicalInputType("com.mchange.sysadmin.taskrunner.StepRunMaybeIndexed")
  val UntemplateInputDefaultArgument : Option[StepRunMaybeIndexed] = None
  val UntemplateOutputMetadataTypeDeclared  = "Nothing"
  val UntemplateOutputMetadataTypeCanonical = determineCanonicalOutputType("scala.Nothing")
  val UntemplateHeaderNote              = ""
  val UntemplateAttributes              = Map.empty

  def apply( srmi : StepRunMaybeIndexed ) : Result[Nothing] = {
    val writer = new java.io.StringWriter(6400)
    import writer.write

    UntemplateAttributes
    val mbMetadata : Option[Nothing] = None

    val outputTransformer: Result[Nothing] => Result[Nothing] = identity

    val StepRunMaybeIndexed(stepRun, mbIndex) = srmi

    write("""
<div class="step """)
    write( colorClass(stepRun) )
    write("""">
   <div class="step-title">""")
    // With `Some(3)` the title starts with "3. " before the step name, while `None` writes nothing
    // before the name.
    write( mbIndex.fold("")(i => s"$i. ") )
    write( htmlSafeText(stepRun.step.name) )
    write("""</div>
   <div class="step-after-title">
     """)
    write( mbActionDescription(stepRun.step) )
    write("""
     <div class="step-field"><b>Succeeded?</b> """)
    write( yn(stepRun.success) )
    write("""</div>
""")
    // The "Essential?" row is written only when the step has an essential value; `None` leaves the
    // row out entirely.
    stepRun.step.essential.foreach { ess =>
    write("""     <div class="step-field"><b>Essential?</b> """)
    write( yn(ess) )
    write("""</div>
""")
    }
    write("""     """)
    write( stepRunBody(stepRun).toString )
    write("""
   </div>  
 </div>
""")

    // The transformer is `identity`, so the Result built here is returned unchanged.
    outputTransformer( Result(mbMetadata,writer.toString) )
  }
}
def stepRun( srmi : StepRunMaybeIndexed) = Untemplate_stepRun(srmi)
