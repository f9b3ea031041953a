/*
 * Callback contract for a clock: per-tick time updates and two end signals.
 */
package pick.draw.phasalVerbsFree.listeners;

public interface ClockListener {
    void clockChanged(int mins, int secs, int milis);

    void clockEnd();

    void countFinished();
}
