/*
 * Holds one project's id, name, report id and count, all strings, and implements Parcelable so it
 * can travel in an Intent or Bundle.
 */
package com.veldeza.cookhouse.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ProjectsBean implements Parcelable {
    private String project_id;
    private String project_name;
    private String report_id;
    private String num;

    /**
     * The only declared constructor, so no no-arg constructor exists; outside the package and
     * subclasses, instances come from CREATOR. It reads project_id, project_name, report_id and
     * num in the order writeToParcel writes them.
     */
    protected ProjectsBean(Parcel in) {
        project_id = in.readString();
        project_name = in.readString();
        report_id = in.readString();
        num = in.readString();
    }

    public static final Creator<ProjectsBean> CREATOR = new Creator<ProjectsBean>() {
        @Override
        public ProjectsBean createFromParcel(Parcel in) {
            return new ProjectsBean(in);
        }

        @Override
        public ProjectsBean[] newArray(int size) {
            return new ProjectsBean[size];
        }
    };

    public String getProject_id() {
        return project_id;
    }


    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public String getReport_id() {
        return report_id;
    }

    public void setReport_id(String report_id) {
        this.report_id = report_id;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here must match the Parcel constructor; writing num before report_id, for example,
     * would make the reader store the count as the report id.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.project_id);
        dest.writeString(this.project_name);
        dest.writeString(this.report_id);
        dest.writeString(this.num);
    }
}
