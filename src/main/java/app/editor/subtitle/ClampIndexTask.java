/*
 * Pulls the project's selected index back inside the clip list and selects the result.
 */
package app.editor.subtitle;

class ClampIndexTask implements Runnable {
    final VideoEditProject project;

    ClampIndexTask(VideoEditProject project) {
        this.project = project;
    }

    @Override
    public void run() {
        int clamped;
        // Index 5 with 3 clips becomes 2; with no clips the loop stops at -1.
        for (clamped = project.selectedIndex; clamped >= project.clips.size(); clamped--);
        project.selectClip(clamped);
    }
}
