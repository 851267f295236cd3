/*
 * Request class that declares no fields or methods.
 */
package com.veldeza.cookhouse.request;

public class BuyerRequest {
}
