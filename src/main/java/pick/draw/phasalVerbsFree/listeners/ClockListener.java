package pick.draw.phasalVerbsFree.listeners;

/**
 * Clock callbacks. clockChanged gets the time split into units. clockEnd and countFinished are
 * separate end signals.
 */
public interface ClockListener {
    void clockChanged(int hours, int minutes, int seconds);

    void clockEnd();

    void countFinished();
}
