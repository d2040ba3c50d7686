/*
 * Models a task step and its run, either completed with an explicit success flag and captured
 * output or skipped, plus the HTML helpers that render it: escaping, yes/no text, an outcome CSS
 * class and optional labeled fields.
 */
package com.mchange.sysadmin.taskrunner

import TaskRunner.StepType

object TaskRunner {
  object StepType {
    case class Step(name: String, actionDescription: Option[String], essential: Option[Boolean])

    case class Result(exitCode: Option[Int], stepOut: String, stepErr: String, notes: Option[String], carryForwardDescription: Option[String])

    sealed trait RunType {
      def step: Step
      def success: Boolean
    }
    object RunType {
      case class Completed(step: Step, result: Result, success: Boolean) extends RunType
      case class Skipped(step: Step) extends RunType {
        val success: Boolean = false
      }
    }
  }
}

type AnyStepRun = StepType.RunType
type AnyStepRunCompleted = StepType.RunType.Completed

case class StepRunMaybeIndexed(stepRun: AnyStepRun, mbIndex: Option[Int])

def htmlSafeText(text: String): String = {
  // Ampersands go first; replacing them last would escape the entities just added, turning < into
  // &amp;lt;.
  text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
}

def yn(b: Boolean): String = if (b) "yes" else "no"

def colorClass(run: AnyStepRun): String = {
  run match {
    // Skipped is checked first because its success is also false and would otherwise yield
    // failure.
    case _: StepType.RunType.Skipped => "skipped"
    case _ => if (run.success) "success" else "failure"
  }
}

def mbActionDescription(step: StepType.Step): String = {
  step.actionDescription.fold("")(ad => s"""<div class="step-field"><b>Action:</b> ${htmlSafeText(ad)}</div>""")
}

// label and text arrive escaped already
def labeledTextOrNA(label: String, text: String): String = {
  // Text of only whitespace, such as a space and newline, shows as N/A.
  val shown = if (text.trim.isEmpty) "N/A" else text
  s"""<div class="step-field"><b>${label}:</b><pre>${shown}</pre></div>"""
}

def mbLabeledText(mbLabelAndText: Option[(String, String)]): String = {
  mbLabelAndText.fold("")((label, text) => labeledTextOrNA(label, text))
}
