package com.fongmi.android.tv.bean;

import java.util.ArrayList;
import java.util.List;

/** A programme guide (XMLTV): its channels, each with an id and display names. */
public class Tv {

    public static class Channel {

        private String id;
        private List<DisplayName> displayName;

        public String getId() {
            return id;
        }

        public List<DisplayName> getDisplayName() {
            return displayName == null ? displayName = new ArrayList<>() : displayName;
        }
    }

    public static class DisplayName {

        private String text;

        public String getText() {
            return text;
        }
    }
}
