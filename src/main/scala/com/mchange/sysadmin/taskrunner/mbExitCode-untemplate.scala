/*
 * Renders an HTML fragment for a completed step run that shows the run's exit code when there is
 * one. The object carries descriptive metadata, and its apply writes fixed text blocks in order
 * into a StringWriter, then wraps the text in an untemplate.Result with no metadata. The top-level
 * mbExitCode function simply delegates to that object.
 */
package com.mchange.sysadmin.taskrunner

val Untemplate_mbExitCode = new untemplate.Untemplate[AnyStepRunCompleted, Nothing] {
    val UntemplateFunction = this
    val UntemplateName = "mbExitCode"
    val UntemplatePackage = "com.mchange.sysadmin.taskrunner"
    val UntemplateInputName = "run"
    val UntemplateInputTypeDeclared = "AnyStepRunCompleted"
    val UntemplateInputTypeCanonical = if ("com.mchange.sysadmin.taskrunner.core$package.AnyTaskRunner.StepType#RunType#Completed".isEmpty) None else Some("com.mchange.sysadmin.taskrunner.core$package.AnyTaskRunner.StepType#RunType#Completed")
    val UntemplateInputDefaultArgument: Option[AnyStepRunCompleted] = None
    val UntemplateOutputMetadataTypeDeclared = "Nothing"
    val UntemplateOutputMetadataTypeCanonical = if ("scala.Nothing".isEmpty) None else Some("scala.Nothing")
    val UntemplateHeaderNote = ""
    val UntemplateAttributes = Map.empty[String, String]

    def apply(run:AnyStepRunCompleted) : untemplate.Result[Nothing] = {
        // The 1860 is only an initial buffer capacity; the writer grows if needed.
        val writer = new java.io.StringWriter(1860)
        
        UntemplateAttributes
        
        val mbMetadata = None
        
        val outputTransformer : untemplate.Result[Nothing] => untemplate.Result[Nothing] = identity(_)
        
        // template text
        val block0 = new Function0[String] { def apply() : String = "\n" }
        writer.write(block0());
        // With no exit code the output is just two newlines; with code 0 it is a newline, the Exit
        // Code div containing 0, then a newline and a newline.
        run.result.exitCode.foreach { code =>
          val block1 = new Function0[String] { def apply() : String = s"<div class=\"step-field\"><b>Exit Code:</b> ${code}</div>\n" }
          writer.write(block1());
        };
        val block2 = new Function0[String] { def apply() : String = "\n" }
        writer.write(block2());
        
        // The transformer is identity, so the Result passes through unchanged.
        outputTransformer(untemplate.Result(mbMetadata, writer.toString));
    }
    
 // end of apply

}

/**
 * Function entry point delegating to the untemplate object.
 */
def mbExitCode(run : AnyStepRunCompleted) : untemplate.Result[Nothing] = Untemplate_mbExitCode(run)
