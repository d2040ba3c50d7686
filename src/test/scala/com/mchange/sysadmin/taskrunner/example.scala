/*
 * Prints the HTML for a successful essential backup step numbered 1 and for an unnumbered skipped
 * cleanup step.
 */
package com.mchange.sysadmin.taskrunner

import TaskRunner.StepType.{Result, RunType, Step}

@main def example(): Unit = {
  val backup = Step("Back up /home", Some("rsync -a /home /backup"), Some(true))
  val completed = RunType.Completed(backup, Result(Some(0), "sent 2048 bytes\ntotal size 8192", "", Some("Took 3 seconds."), None), true)
  val cleanup = Step("Remove old snapshots", None, None)
  println(stepRun(StepRunMaybeIndexed(completed, Some(1))))
  println(stepRun(StepRunMaybeIndexed(RunType.Skipped(cleanup), None)))
}
