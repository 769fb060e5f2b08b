/*
 * Immutable holder for one schedule row: match time, match name and stadium. FragmentSchedule
 * fills it from each schedule entry, and the three getters read it back.
 */
package com.ixvoro.cricket.prediction.Data;

/**
 * One match of the schedule.
 */
public class ScheduleData {

    private final String matchTime, matchName, stadium;

    public ScheduleData(String matchTime, String matchName, String stadium) {
        this.matchTime = matchTime;
        this.matchName = matchName;
        this.stadium = stadium;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public String getMatchName() {
        return matchName;
    }

    public String getStadium() {
        return stadium;
    }
}
