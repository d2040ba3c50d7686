/*
 * Renders one step run as an HTML fragment and returns it in an untemplate Result that carries no
 * metadata. The Untemplate object holds descriptive fields plus an apply method. That method
 * writes a leading newline into a StringWriter, then branches on the run's type. A completed run
 * yields its exit code and labeled output text, while a skipped run yields a fixed SKIPPED div.
 */
package com.mchange.sysadmin.taskrunner

import java.io.StringWriter
import scala.collection._
import untemplate.Result
import TaskRunner.StepType
import StepType.RunType

val Untemplate_stepRunBody = new untemplate.Untemplate[AnyStepRun,Nothing] {
 val UntemplateFunction          = this
 val UntemplateName              = "stepRunBody"
 val UntemplatePackage           = "com.mchange.sysadmin.taskrunner"
 val UntemplateInputName         = "run"
 val UntemplateInputTypeDeclared = "AnyStepRun"
 val UntemplateInputTypeCanonical= {
  val raw = "com.mchange.sysadmin.taskrunner.core$package.AnyTaskRunner.StepType#Run"
  if (raw.isEmpty) None else Some( raw )
 }
 val UntemplateInputDefaultArgument : Option[AnyStepRun] = None
 val UntemplateOutputMetadataTypeDeclared = "Nothing"
 val UntemplateOutputMetadataTypeCanonical= {
  val raw = "scala.Nothing"
  if (raw.isEmpty) None else Some( raw )
 }
 val UntemplateHeaderNote        = ""
 val UntemplateAttributes : immutable.Map[String,Any] = immutable.Map.empty
 def apply( run : AnyStepRun ): Result[Nothing] = {
  val writer = new StringWriter( 6440 )
  val attributes = UntemplateAttributes
  // Nothing has no values, so None is the only possible metadata.
  val mbMetadata : Option[Nothing] = None // metadata is of type Nothing

  // An identity transformer, so the Result is returned unchanged.
  val outputTransformer = (x : Result[Nothing]) => identity(x)

  val block0 = new Function0[String] {
   def apply() : String = "\n"
  }
  writer.write(block0())

  run match {

  case completed : RunType.Completed => {
  val block1 = new Function0[String] {
   def apply() : String =
    // Labels and values both pass through htmlSafeText. Out and err are trimmed after labeling,
    // while notes and carry-forward are Options, so mbLabeledText receives None when they are
    // absent.
    s"${mbExitCode(completed)}\n${labeledTextOrNA(htmlSafeText("out"), htmlSafeText(completed.result.stepOut)).trim}\n${labeledTextOrNA(htmlSafeText("err"), htmlSafeText(completed.result.stepErr)).trim}\n${mbLabeledText(completed.result.notes.map( n => (htmlSafeText("notes"), htmlSafeText(n)) ))}\n${mbLabeledText(completed.result.carryForwardDescription.map( cfd => (htmlSafeText("carryforward"), htmlSafeText(cfd)) ))}\n"
  }
  writer.write(block1())
  }

  case nc : RunType.Skipped => {
  val block2 = new Function0[String] {
   def apply() : String = "<div class=\"say-skipped\">SKIPPED</div>\n"
  }
  writer.write(block2())
  }
  }

  outputTransformer(Result(mbMetadata, writer.toString))
 }
}

/**
 * Delegates directly to the Untemplate object's apply.
 */
def stepRunBody( run : AnyStepRun ) : untemplate.Result[Nothing] = Untemplate_stepRunBody( run )
