package com.rest.response;

public class UserResponse {
}
