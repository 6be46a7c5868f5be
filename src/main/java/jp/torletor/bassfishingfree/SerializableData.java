package jp.torletor.bassfishingfree;

import java.io.Serializable;

/**
 * Serializable holder for timing values, each 0 until set. Changing a field's type breaks reading
 * data written under the same serialVersionUID.
 */
class SerializableData implements Serializable
{
    private static final long serialVersionUID = 1L;
    
    
    private long posttime_;
    private int admobtime_;
    private int adgtime_;
    
    public long getPosttime(){return posttime_;}
    public void setPosttime(long posttime){posttime_ = posttime;}
    
    public int getAdmobtime(){return admobtime_;}
    public void setAdmobtime(int admobtime){admobtime_ = admobtime;}
    
    public int getAdgtime(){return adgtime_;}
    public void setAdgtime(int adgtime){adgtime_ = adgtime;}
    

}
