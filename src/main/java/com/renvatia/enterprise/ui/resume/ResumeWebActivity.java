package com.renvatia.enterprise.ui.resume;

/**
 * A searched resume as the page the server serves for it: the search lists start it with the
 * resume's JobSeekerBean as "JAVA_BEAN". Same job as the delivered-resume page, which it reuses.
 */
public class ResumeWebActivity extends ResumeDeliverWebActivity {
}
