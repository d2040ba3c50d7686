/*
 * Checks the HTML rendered for step runs by matching expected fragments in the output text. It
 * covers the CSS class for success, failure and skipped runs, and the title numbering when an
 * index is given. It also checks that HTML special characters are escaped exactly once, that blank
 * output reads N/A, and that absent optional fields are left out.
 */
package com.mchange.sysadmin.taskrunner

import org.junit.Assert.{assertFalse, assertTrue}
import org.junit.Test
import TaskRunner.StepType.{Result, RunType, Step}

class StepRunTest {
  /**
   * The title holds angle brackets so tests can check that the step name is escaped.
   */
  private def completed(res: Result, success: Boolean, essential: Option[Boolean]): RunType.Completed = {
    RunType.Completed(Step("Check <disk>", Some("df -h"), essential), res, success)
  }

  @Test def stepRunRendersCompletedIndexedStep(): Unit = {
    val html = stepRun(StepRunMaybeIndexed(completed(Result(Some(0), "ok", "", None, None), true, Some(true)), Some(2))).toString
    assertTrue(html, html.contains("""<div class="step success">"""))
    assertTrue(html, html.contains("""<div class="step-title">2. Check &lt;disk&gt;</div>"""))
    assertTrue(html, html.contains("""<div class="step-field"><b>Action:</b> df -h</div>"""))
    assertTrue(html, html.contains("<b>Succeeded?</b> yes"))
    assertTrue(html, html.contains("<b>Essential?</b> yes"))
    assertTrue(html, html.contains("<b>Exit Code:</b> 0"))
    assertTrue(html, html.contains("<b>out:</b><pre>ok</pre>"))
  }

  @Test def stepRunMarksSkippedAndFailedRuns(): Unit = {
    val skipped = stepRun(StepRunMaybeIndexed(RunType.Skipped(Step("Prune", None, None)), None)).toString
    assertTrue(skipped, skipped.contains("""<div class="step skipped">"""))
    assertTrue(skipped, skipped.contains("""<div class="step-title">Prune</div>"""))
    // Both optional step fields are None here, so neither field may appear.
    assertFalse(skipped, skipped.contains("Essential?") || skipped.contains("Action:"))
    assertTrue(skipped, skipped.contains("<b>Succeeded?</b> no"))
    assertTrue(skipped, skipped.contains("SKIPPED"))
    val failed = stepRun(StepRunMaybeIndexed(completed(Result(Some(1), "", "boom", None, None), false, Some(false)), None)).toString
    assertTrue(failed, failed.contains("""<div class="step failure">"""))
    assertTrue(failed, failed.contains("<b>Essential?</b> no"))
  }

  @Test def stepRunBodyRendersFieldsEscapedOnce(): Unit = {
    val bare = stepRunBody(completed(Result(None, "a < b && c", " \n", None, None), true, None)).toString
    assertTrue(bare, bare.contains("<b>out:</b><pre>a &lt; b &amp;&amp; c</pre>"))
    // Guards against escaping twice, which would escape the ampersands of entities already
    // produced.
    assertFalse(bare, bare.contains("&amp;lt;") || bare.contains("&amp;amp;"))
    // Stderr of only a space and newline trims to empty, so the field reads N/A.
    assertTrue(bare, bare.contains("<b>err:</b><pre>N/A</pre>"))
    // Notes and carry-forward are None, so their labeled fields are left out entirely rather than
    // shown as N/A.
    assertFalse(bare, bare.contains("notes:") || bare.contains("carryforward:"))
    val full = stepRunBody(completed(Result(None, "", "", Some("disk \"full\""), Some("next: 5")), true, None)).toString
    assertTrue(full, full.contains("<b>notes:</b><pre>disk &quot;full&quot;</pre>"))
    assertTrue(full, full.contains("<b>carryforward:</b><pre>next: 5</pre>"))
  }

  @Test def mbExitCodeWritesFieldOnlyWhenPresent(): Unit = {
    val some = mbExitCode(completed(Result(Some(3), "", "", None, None), false, None)).toString
    assertTrue(some, some.contains("""<div class="step-field"><b>Exit Code:</b> 3</div>"""))
    val none = mbExitCode(completed(Result(None, "", "", None, None), true, None)).toString
    // With no exit code the whole field is omitted.
    assertFalse(none, none.contains("Exit Code"))
  }
}
