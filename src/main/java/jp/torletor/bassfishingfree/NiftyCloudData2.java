/*
 * Serializable holder for three cloud object ids (fish, prize, challenge), each null until set.
 */
package jp.torletor.bassfishingfree;

import java.io.Serializable;

class NiftyCloudData2 implements Serializable
{
    /**
     * A fixed UID keeps earlier saved copies readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    private String fishObjectId_;
    private String prizeObjectId_;
    private String challengeObjectId_;


    public String getFishObjectId(){return fishObjectId_;}
    public String getPrizeObjectId(){return prizeObjectId_;}
    public String getChallengeObjectId(){return challengeObjectId_;}
    
    public void setFishObjectId(String id){fishObjectId_ = id;}
    public void setPrizeObjectId(String id){prizeObjectId_ = id;}
    public void setChallengeObjectId(String id){challengeObjectId_ = id;}
}
