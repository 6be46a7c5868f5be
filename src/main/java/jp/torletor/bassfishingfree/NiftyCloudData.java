/*
 * Holds cloud object ids in serializable form: one object id, 14 event ids, 5 overall ids, profile
 * and total ids, the local player name and 14 event-fish ids. Every field stays null until it is
 * set.
 */
package jp.torletor.bassfishingfree;

import java.io.Serializable;

class NiftyCloudData implements Serializable
{
    /**
     * A fixed UID lets saved instances keep deserializing while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    private String objectId_;
    /**
     * Indexed accessors do no range check; indexes outside 0–13 here, or 0–4 for overall ids,
     * throw ArrayIndexOutOfBoundsException.
     */
    private String eventObjectId_[] = new String[14];
    private String overallObjectId_[] = new String[5];
    private String profileObjectId_;
    private String totalObjectId_;
    private String localPlayerName_;
    private String eventFishObjectId_[] = new String[14];
    
    public String getObjectId(){return objectId_;}
    public void setObjectId(String id){objectId_ = id;}
    
    public String getEventObjectId(int index){return eventObjectId_[index];}
    public void setEventObjectId(int index,String id){eventObjectId_[index] = id;}

    public String getOverallObjectId(int index){return overallObjectId_[index];}
    public void setOverallObjectId(int index,String id){overallObjectId_[index] = id;}

    public String getProfileObjectId(){return profileObjectId_;}
    public void setProfileObjectId(String id){profileObjectId_ = id;}
    
    public String getTotalObjectId(){return totalObjectId_;}
    public void setTotalObjectId(String id){totalObjectId_ = id;}
    
    public String getLocalPlayerName(){return localPlayerName_;}
    public void setLocalPlayerName(String id){localPlayerName_ = id;}
    
    public String getEventFishObjectId(int index){return eventFishObjectId_[index];}
    public void setEventFishObjectId(int index,String id){eventFishObjectId_[index] = id;}
}
