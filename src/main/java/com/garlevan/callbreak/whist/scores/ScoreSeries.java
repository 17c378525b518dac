/*
 * Three parallel lists hold one name, value and label per entry, appended together by add, so one
 * index reads all three parts of the same entry. Every method locks the instance, so adds and
 * reads from different threads do not interleave.
 */
package com.garlevan.callbreak.whist.scores;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ScoreSeries implements Serializable {

    private String title;

    private List<String> names = new ArrayList<String>();
    private List<Double> values = new ArrayList<Double>();
    private List<String> labels = new ArrayList<String>();

    public ScoreSeries(String title) {
        this.title = title;
    }

    public synchronized double getValue(int index) {
        return values.get(index);
    }

    public synchronized int size() {
        return names.size();
    }

    public synchronized void add(String name, double value, String label) {
        names.add(name);
        values.add(value);
        labels.add(label);
    }

    public synchronized String getLabel(int index) {
        return labels.get(index);
    }

    public synchronized String getName(int index) {
        return names.get(index);
    }
}
