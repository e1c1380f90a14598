/*
 * Stores a user profile in Realm. Every field is filled in a single setUser call on an instance
 * built with the no-argument constructor that Realm requires.
 */
package com.evvelor.smartbp.items;

import io.realm.RealmObject;
import io.realm.annotations.Index;

import java.util.Date;

public class RealmUser extends RealmObject {
    /**
     * The id is indexed for fast lookup but is not a primary key, so nothing here stops two users
     * from sharing an id.
     */
    @Index
    private int id;

    private String name;
    private String medical_id;
    private byte[] avatar;
    private Date birth;
    private String gender;

    public RealmUser () {
    }

    public void setUser(int id, String name, String medical_id, byte[] avatar, Date birth, String gender) {
        this.id = id;
        this.name = name;
        this.medical_id = medical_id;
        this.avatar = avatar;
        this.birth = birth;
        this.gender = gender;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMedical_id() {
        return medical_id;
    }

    public byte[] getAvatar() {
        return avatar;
    }

    public Date getBirth() {
        return birth;
    }

    public String getGender() {
        return gender;
    }


}
