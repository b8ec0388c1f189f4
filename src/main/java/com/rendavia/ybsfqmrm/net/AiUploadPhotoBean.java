/*
 * Carries one integer, cp_id, readable directly or through accessors.
 */
package com.rendavia.ybsfqmrm.net;

public class AiUploadPhotoBean {

  public int cp_id;

  public int getCp_id() {
    return cp_id;
  }

  public void setCp_id(int cp_id) {
    this.cp_id = cp_id;
  }
}
