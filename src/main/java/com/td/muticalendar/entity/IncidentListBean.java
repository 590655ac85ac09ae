/*
 * Carries the calendar entries and two IncidentBean lists, incident and today_incident. None is
 * initialized here, so each getter returns null unless its field was filled.
 */
package com.td.muticalendar.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 月视图数据，来自 index/Incident/incidentList
 */
public class IncidentListBean implements Serializable {

    private List<CalendarBean> calendar;
    private List<IncidentBean> incident;
    private List<IncidentBean> today_incident;

    public List<CalendarBean> getCalendar() {
        return calendar;
    }

    public List<IncidentBean> getIncident() {
        return incident;
    }

    public List<IncidentBean> getToday_incident() {
        return today_incident;
    }
}
