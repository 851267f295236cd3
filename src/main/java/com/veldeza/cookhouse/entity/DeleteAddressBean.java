/*
 * Only CommonResponse's fields are read; this subclass declares none.
 */
package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

public class DeleteAddressBean extends CommonResponse {
}
