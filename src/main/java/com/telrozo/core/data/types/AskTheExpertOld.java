/*
 * Holds the data for an ask-the-expert screen: question groups, experts mapped by Integer key,
 * details of the current and next expert, and some text and image strings. The outer class is
 * filled once through its constructor and then only read through getters. QuestionGroup holds a
 * title, an expertId and a list of QuestionObject entries. QuestionObject and ExpertObject
 * implement Parcelable so single entries can travel through a Parcel, and ExpertObject also builds
 * a heading for an expert's answer from the name.
 */
package com.telrozo.core.data.types;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class AskTheExpertOld {

    private ArrayList<QuestionGroup>                 questionGroups;
    /**
     * Experts keyed by Integer; lookups by key go through this map, while getExpertsArray returns
     * its values as a list.
     */
    private HashMap<Integer, ExpertObject>           experts;
    private String                                   meetTheTeamText;
    private String                                   meetTheTeamImage;

    private String                                   sponsorTextColour;
    /**
     * The current and next expert values are boxed types and strings set only by the constructor,
     * so any of them may be null.
     */
    private Integer                                  currentExpertId;
    private String                                   currentExpertName;
    private String                                   currentExpertHeading;
    private String                                   switchOverDate;
    private Integer                                  nextExpertId;
    private String                                   nextExpertName;
    private String                                   nextExpertHeading;

    private String                                   bannerImage;

    /**
     * A titled set of questions; expertId is a boxed Integer and may be null.
     */
    public static class QuestionGroup {

        private String                    title;
        private Integer                   expertId;
        private ArrayList<QuestionObject> questions;

        public QuestionGroup(String title, Integer expertId, ArrayList<QuestionObject> questions) {

            this.title = title;
            this.expertId = expertId;
            this.questions = questions;

        }

        public Integer getExpertId() {

            return this.expertId;
        }

        public ArrayList<QuestionObject> getQuestions() {

            return this.questions;
        }

        /**
         * Returns the title, so any view that renders a group through toString shows its title.
         */
        @Override
        public String toString() {

            return this.title;
        }

    }

    public static class QuestionObject implements Parcelable {

        private String question;
        private String author;
        private String location;
        private String answer;

        public QuestionObject(String question, String author, String location, String answer) {

            this.question = question;
            this.author = author;
            this.location = location;
            this.answer = answer;
        }

        public String getQuestion() {

            return question;
        }

        public String getAuthor() {

            return author;
        }

        public String getAnswer() {

            return answer;
        }

        @Override
        public int describeContents() {

            return 0;
        }

        /**
         * Writes the four strings in the order question, author, location, answer. The private
         * Parcel constructor reads them back in that same order, so reordering one side alone
         * swaps fields on the receiving end.
         */
        @Override
        public void writeToParcel(Parcel out, int flags) {

            out.writeString(question);
            out.writeString(author);
            out.writeString(location);
            out.writeString(answer);
        }

        private QuestionObject(Parcel in) {

            question = in.readString();
            author = in.readString();
            location = in.readString();
            answer = in.readString();
        }

        /**
         * Used by the Parcel framework to rebuild entries through the private constructor.
         */
        public static final Parcelable.Creator<QuestionObject> CREATOR = new Parcelable.Creator<QuestionObject>() {
            @Override
            public QuestionObject createFromParcel(Parcel source) {

                return new QuestionObject(source);
            }

            @Override
            public QuestionObject[] newArray(int size) {

                return new QuestionObject[size];
            }
        };
    }

    public static class ExpertObject implements Parcelable {

        private Integer expertID;
        private String  name;
        private String  bio;
        private String  stats;
        private String  twitter;
        private String  twitterUrl;
        private String  image;

        public ExpertObject(Integer expertID, String name, String bio, String stats, String twitter, String twitterURL,
                String image) {

            this.expertID = expertID;
            this.name = name;
            this.bio = bio;
            this.twitter = twitter;

            this.stats = stats;

            this.twitterUrl = twitterURL;

            this.image = image;

        }

        public String getTwitter() {

            return this.twitter;
        }

        public String getStats() {

            return this.stats;
        }

        public Integer getExpertID() {

            return this.expertID;
        }

        public String getName() {

            return this.name;
        }

        public String getBio() {

            return this.bio;
        }

        public String getImage() {

            return this.image;
        }

        /**
         * Builds a heading such as "Smith's answer:" for "Smith". A name ending in a lowercase s
         * loses that letter first, so "Andrews" gives "Andrew's answer:", while "JONES" keeps its
         * final letter. A null or empty name is returned unchanged, so the result can be null or
         * empty.
         */
        public String getNameForAnswer() {

            if (!TextUtils.isEmpty(this.name)) {

                String nameSufix = this.name.substring(this.name.length() - 1, this.name.length());

                String nameToSend = nameSufix.equals("s") ? this.name.substring(0, this.name.length() - 1) : this.name;

                nameToSend += "'s answer:";

                return nameToSend;

            } else
                return this.name;

        }

        @Override
        public int describeContents() {

            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {

            // expertID is written with writeValue so that a null Integer survives; the constructor
            // below reads it back with readValue, and the string fields follow in declaration
            // order.
            out.writeValue(expertID);
            out.writeString(name);
            out.writeString(bio);
            out.writeString(stats);
            out.writeString(twitter);
            out.writeString(twitterUrl);
            out.writeString(image);
        }

        private ExpertObject(Parcel in) {

            // readValue needs a class loader and returns Object, hence the cast; the strings must
            // be read in the same order writeToParcel wrote them.
            expertID = (Integer) in.readValue(Integer.class.getClassLoader());
            name = in.readString();
            bio = in.readString();
            stats = in.readString();
            twitter = in.readString();

            twitterUrl = in.readString();
            image = in.readString();
        }

        public static final Parcelable.Creator<ExpertObject> CREATOR = new Parcelable.Creator<ExpertObject>() {
            @Override
            public ExpertObject createFromParcel(Parcel source) {

                return new ExpertObject(source);
            }

            @Override
            public ExpertObject[] newArray(int size) {

                return new ExpertObject[size];
            }
        };
    }

    /**
     * The argument order differs from the field order: switchOver comes ninth and
     * sponsortextColour twelfth, so callers must pass arguments by this signature, not by the
     * field list.
     */
    public AskTheExpertOld(ArrayList<QuestionGroup> questionGroups, HashMap<Integer, ExpertObject> experts,
            Integer currentExpertId, String currentExpertName, String currentExpertHeading, Integer nextExpertId,
            String nextExpertName, String nextExpertHeading, String switchOver, String meetTheTeamText,
            String meetTheTeamImage, String sponsortextColour, String banner) {

        this.questionGroups = questionGroups;
        this.experts = experts;
        this.currentExpertId = currentExpertId;
        this.currentExpertName = currentExpertName;
        this.currentExpertHeading = currentExpertHeading;
        this.nextExpertId = nextExpertId;
        this.nextExpertName = nextExpertName;
        this.nextExpertHeading = nextExpertHeading;
        this.switchOverDate = switchOver;
        this.meetTheTeamText = meetTheTeamText;
        this.sponsorTextColour = sponsortextColour;
        this.meetTheTeamImage = meetTheTeamImage;
        this.bannerImage = banner;
    }

    public ArrayList<QuestionGroup> getQuestionGroups() {

        return this.questionGroups;
    }

    public HashMap<Integer, ExpertObject> getExperts() {

        return experts;
    }

    /**
     * Returns null, not an empty list, when the map is null or empty. Otherwise it returns a new
     * list in HashMap iteration order, which is not sorted by key.
     */
    public ArrayList<ExpertObject> getExpertsArray() {

        if (this.experts == null || this.experts.size() == 0)
            return null;

        return new ArrayList<>(experts.values());
    }

    public String getBannerImage() {

        return bannerImage;
    }

    public Integer getCurrentExpertId() {

        return currentExpertId;
    }

    public String getCurrentExpertName() {

        return currentExpertName;
    }

    public String getCurrentExpertHeading() {

        return currentExpertHeading;
    }

    public Integer getNextExpertId() {

        return nextExpertId;
    }

    public String getNextExpertName() {

        return nextExpertName;
    }

    public String getNextExpertHeading() {

        return nextExpertHeading;
    }

    public String getMeetTheTeamText() {

        return meetTheTeamText;
    }

    public String getMeetTheTeamImage() {

        return meetTheTeamImage;
    }


}
